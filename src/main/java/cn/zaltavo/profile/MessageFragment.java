/*
 * Shows four message categories (friend, balloon, message and system), each with a count badge,
 * and opens the matching activity when a row is tapped. Every resume runs GetMessageNumberTask.
 * Its callback writes the four counts into their badges and hides zeros, or reruns the task on
 * RETRY. The badge views are captured in initViews and are used only by that callback.
 */
package cn.zaltavo.profile;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.zaltavo.R;
import cn.zaltavo.activity.message.activity.MessageBalloonActivity;
import cn.zaltavo.activity.message.activity.MessageFriendActivity;
import cn.zaltavo.activity.message.activity.MessageMessageActivity;
import cn.zaltavo.activity.message.activity.MessageSystemActivity;
import cn.zaltavo.base.BaseFragment;
import cn.zaltavo.middle.message.bean.MessageNumber;
import cn.zaltavo.task.message.GetMessageNumberTask;
import cn.zaltavo.task.message.NumberTaskResult;
import cn.zaltavo.util.ViewUtil;

public class MessageFragment extends BaseFragment{
    private TextView friendNumberText;
    private TextView balloonNumberText;
    private TextView messageNumberText;
    private TextView systemNumberText;    
    
    private void loadMessageNumbers(){
        // Each call starts a new task with this fragment and its activity.
        new GetMessageNumberTask(this, this.getActivity()).execute();
    }
    
    /**
     * Forwards with a null item; only the OK branch reads the item, so this form fits results that
     * carry no counts.
     */
    private void getMessageNumberCallback(NumberTaskResult result){
        this.getMessageNumberCallback(result, null);
    }
    
    private void getMessageNumberCallback(NumberTaskResult result, MessageNumber item){
        // RETRY starts the task again each time it is returned; any other result leaves the badges
        // as they were.
        switch(result){
            case OK:
                // Each badge shows its count as text but is INVISIBLE at 0, keeping its layout
                // space; friendCount 0 hides the friend badge while balloonCount 5 shows "5".
                int count = item.friendCount;
                friendNumberText.setText(Integer.toString(count));
                friendNumberText.setVisibility(count==0 ? View.INVISIBLE : View.VISIBLE);
                count = item.balloonCount;
                balloonNumberText.setText(Integer.toString(count));
                balloonNumberText.setVisibility(count==0 ? View.INVISIBLE : View.VISIBLE);
                count = item.messageCount;
                messageNumberText.setText(Integer.toString(count));
                messageNumberText.setVisibility(count==0 ? View.INVISIBLE : View.VISIBLE);
                count = item.systemCount;
                systemNumberText.setText(Integer.toString(count));
                systemNumberText.setVisibility(count==0 ? View.INVISIBLE : View.VISIBLE);
                break;
            case RETRY:
                loadMessageNumbers();
                break;
        }        
    }
    
    @Override
    protected final void initHelper() {
        super.initHelper();
        // Unlike the look-around screen, no button is added to the left header area.
        helper.getCleanLayout(R.id.header_left);
        helper.addSettingButton();
    }

    @Override
    protected final void initViews() {
        // Each row layout sends its clicks to onClick; the number TextViews beside the rows are
        // kept for the callback.
        ViewUtil.findFragmentClickView(this, R.id.message_friend_layout, this);
        friendNumberText=(TextView)ViewUtil.findFragmentView(this, R.id.message_friend_number_text);
        ViewUtil.findFragmentClickView(this, R.id.message_balloon_layout, this);
        balloonNumberText=(TextView)ViewUtil.findFragmentView(this, R.id.message_balloon_number_text);
        ViewUtil.findFragmentClickView(this, R.id.message_message_layout, this);
        messageNumberText=(TextView)ViewUtil.findFragmentView(this, R.id.message_message_number_text);
        ViewUtil.findFragmentClickView(this, R.id.message_system_layout, this);
        systemNumberText=(TextView)ViewUtil.findFragmentView(this, R.id.message_system_number_text);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        pageName="查消息";
    }    

    @Override
    public void onClick(View v) {
        super.onClick(v);
        Intent intent=new Intent();
        // Unknown ids return before startActivity, so an Intent with no target class is never
        // started.
        switch (v.getId()){
            case R.id.message_friend_layout:
                intent.setClass(this.getActivity(), MessageFriendActivity.class);
                break;
            case R.id.message_balloon_layout:
                intent.setClass(this.getActivity(), MessageBalloonActivity.class);
                break;
            case R.id.message_message_layout:
                intent.setClass(this.getActivity(), MessageMessageActivity.class);
                break;
            case R.id.message_system_layout:
                intent.setClass(this.getActivity(), MessageSystemActivity.class);
                break;
            default:
                return ;
        }
        startActivity(intent);
    }    

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.message, container, false);
    }
    
    @Override
    public void onResume(){
        super.onResume();
        // Counts are reloaded on every resume, so coming back from a category activity refreshes
        // the badges.
        loadMessageNumbers();
    }

}
