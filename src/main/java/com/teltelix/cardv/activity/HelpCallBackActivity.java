/*
 * Help and feedback screen: a question list whose header holds a feedback box, a submit button and
 * two tab buttons. onCreate builds the list and header, then posts a request whose reply goes to
 * QuestionListCallback with this activity. The tab buttons switch the list between two question
 * lists by installing a new adapter. selectedTab records which tab is active and decides what a
 * click changes.
 */
package com.teltelix.cardv.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.teltelix.cardv.adapter.QuestionListAdapter;
import com.teltelix.cardv.entity.QuestionItem;
import com.teltelix.cardv.http.CustomOkHttp;
import com.teltelix.cardv.http.requestbean.BaseUidRequest;
import com.teltelix.cardv4g.R;

import java.util.ArrayList;

public class HelpCallBackActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Questions for the two tabs; both are created in getGridView before the request is sent.
     */
    ArrayList<QuestionItem> normalQuestions;
    ArrayList<QuestionItem> functionQuestions;
    QuestionListAdapter questionAdapter;
    @BindView(R.id.question_listview) ListView questionList;
    EditText feedbackEditText;
    private Button selectedTab;
    private Button normalBtn;
    private Button functionBtn;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.help_callback_layout);
        ButterKnife.bind(this);
        initBackButton();
        setTitleText(getResources().getString(R.string.help_callback_title));
        getGridView();
        requestQuestions();
    }

    /**
     * Must run after ButterKnife.bind, since it uses questionList.
     */
    private void getGridView(){
        normalQuestions = new ArrayList<>();
        questionAdapter = new QuestionListAdapter(this, normalQuestions,
                questionList);
        questionList.setAdapter(questionAdapter);
        functionQuestions = new ArrayList<>();

        // The header is inflated without a parent and added to the list as its first row, so the
        // feedback box and tabs scroll with the questions.
        View headerView = getLayoutInflater().inflate(R.layout.help_us_header, null);
        feedbackEditText = (EditText)headerView.findViewById(R.id.feedBackEditText);
        Button feedbackSubmit = (Button)headerView.findViewById(R.id.feedBackBtn);
        feedbackSubmit.setOnClickListener(new FeedbackSubmitClickListener(this));

        normalBtn = (Button)headerView.findViewById(R.id.normal_btn);
        functionBtn = (Button)headerView.findViewById(R.id.function_btn);
        // The first tab starts selected, matching the first adapter, which shows normalQuestions.
        selectedTab = normalBtn;
        normalBtn.setOnClickListener(this);
        functionBtn.setOnClickListener(this);
        questionList.addHeaderView(headerView);
    }

    /**
     * The request carries only the fixed code and the base uid fields.
     */
    private void requestQuestions(){
        BaseUidRequest request = new BaseUidRequest("2035");
        CustomOkHttp.getInstant().formRequest(request, CustomOkHttp.Method.POST,
                new QuestionListCallback(this));
    }

    /**
     * Uses the feedback box's window token to hide the soft keyboard, but only when the input
     * method manager reports it is active.
     */
    private void hideKeyboard(){
        InputMethodManager imm =  (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive()){
            imm.hideSoftInputFromWindow(feedbackEditText.getApplicationWindowToken(), 0);
        }
    }

    /**
     * Each time the base class asks whether Wi-Fi is required, the keyboard is hidden first, then
     * the base answer is returned.
     */
    @Override public boolean isWifiRequired() {
        hideKeyboard();
        return super.isWifiRequired();
    }

    /**
     * A click on the tab that is already selected changes nothing. A click on the other tab
     * selects it, marks it in the highlight colour, resets the other tab to normal text colour,
     * and shows that tab's questions.
     */
    @Override public void onClick(View v) {
        if (normalBtn == selectedTab){
            if (v != normalBtn){
                selectedTab = functionBtn;
                functionBtn.setTextColor(
                        getResources().getColor(R.color.delete_btn_color));
                normalBtn.setTextColor(
                        getResources().getColor(R.color.text_1));
                // A new adapter is built over the shared list on each switch, so whatever the list
                // holds at that moment is shown.
                questionAdapter = new QuestionListAdapter(this, functionQuestions,
                        questionList);
                questionList.setAdapter(questionAdapter);
            }
        }else{
            if (v != functionBtn){
                selectedTab = normalBtn;
                normalBtn.setTextColor(
                        getResources().getColor(R.color.delete_btn_color));
                functionBtn.setTextColor(
                        getResources().getColor(R.color.text_1));
                questionAdapter = new QuestionListAdapter(this, normalQuestions,
                        questionList);
                questionList.setAdapter(questionAdapter);
            }
        }
    }
}
