/*
 * Binds the views of the NewMediaDetailActivity layout to that activity's fields, and clears them
 * again. bind only creates a BindingUnbinder. Its constructor looks up each view by resource id
 * through the Finder and stores it on the target. unbind sets the same eight fields to null and
 * drops the target, so each binding can be undone once.
 */
package com.teltelix.cardv.activity;

import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.andview.refreshview.XRefreshView;
import com.teltelix.cardv4g.R;

public class NewMediaDetailActivity$$ViewBinder<T extends NewMediaDetailActivity> implements ViewBinder<T>
{
    @Override
    public Unbinder bind( Finder finder, T target, Object source )
    {
        // The returned unbinder keeps the target reference until unbind is called.
        return new BindingUnbinder<>( target, finder, source );
    }

    protected static class BindingUnbinder<T extends NewMediaDetailActivity> implements Unbinder
    {
        protected T target;

        protected BindingUnbinder ( final T target, Finder finder, Object source)
        {
            this.target = target;
            
            // Each lookup is required. The Finder must produce a view of the given class for the
            // id. The quoted field name is passed as the description for the error raised when it
            // cannot.
            target.refreshView = finder.findRequiredViewAsType( source, R.id.refreshView,          "field 'refreshView'",          XRefreshView.class );
            target.detailListView = finder.findRequiredViewAsType( source, R.id.detailListView,       "field 'detailListView'",       ListView.class );
            target.commentEditView = finder.findRequiredViewAsType( source, R.id.commentEditView,      "field 'commentEditView'",      EditText.class );
            target.favoriteBtn = finder.findRequiredViewAsType( source, R.id.favoriteBtn,          "field 'favoriteBtn'",          ImageButton.class );
            target.sendBtn = finder.findRequiredViewAsType( source, R.id.sendBtn,              "field 'sendBtn'",              Button.class );
            // lineView is stored as a plain View, so no class is requested for it.
            target.lineView = finder.findRequiredView      ( source, R.id.lineView,             "field 'lineView'"              );
            target.bottomEditView = finder.findRequiredViewAsType( source, R.id.bottomEditView,       "field 'bottomEditView'",       RelativeLayout.class );
            target.bottomScrollView = finder.findRequiredViewAsType( source, R.id.bottomScrollView,     "field 'bottomScrollView'",     ScrollView.class );
        }

        @Override
        public void unbind()
        {
            T aTarget = this.target;

            // A null target means unbind has already run, so a second call throws instead of
            // passing silently.
            if ( aTarget == null )
                throw new IllegalStateException( "Bindings already cleared." );
            aTarget.refreshView            = null;
            aTarget.detailListView         = null;
            aTarget.commentEditView        = null;
            aTarget.favoriteBtn            = null;
            aTarget.sendBtn                = null;
            aTarget.lineView               = null;
            aTarget.bottomEditView         = null;
            aTarget.bottomScrollView       = null;

            // Clearing the target drops the reference to the activity and arms the check above for
            // any later call.
            this.target = null;
        }
    }
}
