/*
 * Toggles whether a question's answer is shown when its title is tapped, swaps the title's
 * right-hand drawable, and asks the list to redraw.
 */
package com.teltelix.cardv.adapter;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import com.teltelix.cardv.entity.QuestionItem;
import com.teltelix.cardv4g.R;

class QuestionExpandListener implements View.OnClickListener {
    final QuestionListAdapter adapter;

    QuestionExpandListener(QuestionListAdapter _adapter) {
        adapter = _adapter;
    }

    @Override
    public void onClick(View v) {
        // The tapped view must be a TextView tagged with its QuestionItem.
        QuestionItem item = (QuestionItem) v.getTag();
        item.showContent = !item.showContent;
        TextView textView = (TextView) v;
        int resId = item.showContent ? R.mipmap.spread : R.mipmap.modify_shezhi;
        Drawable drawable = adapter.context.getResources().getDrawable(resId);
        // setCompoundDrawables draws using the drawable's bounds, so the bounds are set to its
        // minimum size first; without them the icon would not appear.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        textView.setCompoundDrawables(null, null, drawable, null);
        // indexOf gives -1 when the item is not in the list, and that value becomes
        // selectedPosition.
        int n = adapter.questions.indexOf(item);
        adapter.selectedPosition = n;
        adapter.notifyDataSetChanged();
    }
}
