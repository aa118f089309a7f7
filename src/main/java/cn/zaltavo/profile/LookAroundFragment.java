/*
 * Shows nearby balloons or users as a list or a map, picking one of four content fragments from
 * the two bits of viewFlags: bit 1 selects map over list, and bit 2 selects users over balloons.
 * Each resume loads circles, and the task callback stores them and starts locating. onLocation
 * then stores the position, replaces the content fragment and redraws the switches and filter
 * spinner. A header button lists the current location, the circles and possibly a create entry to
 * jump to. The filters, circles, location and address are exposed through getters, and a filter
 * change refreshes the content fragment.
 */
package cn.zaltavo.profile;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.Spinner;

import cn.zaltavo.R;
import cn.zaltavo.activity.user.circle.CircleSummaryActivity;
import cn.zaltavo.base.BaseLocationFragment;
import cn.zaltavo.map.nearby.AbstractLocationFragment;
import cn.zaltavo.map.nearby.content.NearbyBalloonListFragment;
import cn.zaltavo.map.nearby.content.NearbyBalloonMapFragment;
import cn.zaltavo.map.nearby.content.NearbyUserListFragment;
import cn.zaltavo.map.nearby.content.NearbyUserMapFragment;
import cn.zaltavo.callback.ClickDialogListener;
import cn.zaltavo.callback.ListItemSelectedListener;
import cn.zaltavo.common.datatype.BalloonFilter;
import cn.zaltavo.common.datatype.GenderFilter;
import cn.zaltavo.custom.dialog.DialogHelper;
import cn.zaltavo.middle.circle.bean.Circle;
import cn.zaltavo.task.circle.GetCirclesResult;
import cn.zaltavo.task.circle.GetCirclesTask;
import cn.zaltavo.util.FormatUtil;
import cn.zaltavo.util.ViewFactory;
import cn.zaltavo.util.ViewUtil;

import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.ArrayList;
import java.util.List;

public class LookAroundFragment extends BaseLocationFragment implements ListItemSelectedListener, ClickDialogListener {
    private GeoPoint location;
    private String address;
    private ImageView balloonSwitch;
    private ImageView userSwitch;
    private ImageView listSwitch;
    private ImageView mapSwitch;
    private Spinner filterSpinner;

    private BalloonFilter balloonFilter;
    private GenderFilter userFilter;

    /**
     * Starts empty so the jump dialog and its index checks work before any load finishes; it is
     * replaced on EMPTY and OK results.
     */
    private Circle[] circles = new Circle[0];
    /**
     * The last list dialog shown, kept so the dialog click handler can ignore clicks from any
     * other dialog.
     */
    private AlertDialog dialog;

    /**
     * 当前视图模式
     */
    private int viewFlags = 0;

    /**
     * Spinner是否准备就绪
     */
    private boolean spinnerReady;

    /**
     * 内容Fragment
     */
    private AbstractLocationFragment contentFragment;

    /**
     * Forwards with a null circle array; only the OK branch reads that array, while EMPTY installs
     * an empty one.
     */
    private void getCirclesCallback(GetCirclesResult result) {
        this.getCirclesCallback(result, null);
    }

    /**
     * EMPTY and OK both store circles and then start locating, so the location pass, and with it
     * the content fragment, waits for the circle load. RETRY runs the task again each time it is
     * returned; any other result leaves circles alone and starts nothing.
     */
    private void getCirclesCallback(GetCirclesResult result, Circle[] circles){
        switch (result) {
            case EMPTY:
                this.circles = new Circle[0];
                startLocating();
                break;
            case OK:
                this.circles = circles;
                startLocating();
                break;
            case RETRY:
                loadCircles();
                break;
        }
    }

    private void loadCircles(){
        // The String cast makes the varargs call pass a one-element array holding null rather than
        // a null array.
        new GetCirclesTask(this, getActivity()).execute((String)null);
    }

    /**
     * Bit 2 picks which of the balloon and user switches looks active, and bit 1 picks which of
     * the list and map switches does. For example, viewFlags 3 shows user and map active, and 0
     * shows balloon and list active.
     */
    private void updateSwitchImages(){
        balloonSwitch.setImageResource((viewFlags & 2) == 0 ? R.drawable.look_around_balloon_active : R.drawable.look_around_balloon_inactive);
        balloonSwitch.setBackgroundResource((viewFlags & 2) == 0 ? R.drawable.toggle_active_left : R.drawable.state_button_toggle_left);
        userSwitch.setImageResource((viewFlags & 2) == 2 ? R.drawable.look_around_user_active : R.drawable.look_around_user_inactive);
        userSwitch.setBackgroundResource((viewFlags & 2) == 2 ? R.drawable.toggle_active_right : R.drawable.state_button_toggle_right);
        listSwitch.setImageResource((viewFlags & 1) == 0 ? R.drawable.look_around_list_active : R.drawable.look_around_list_inactive);
        // The inverted test with swapped arms gives the same result as the other lines: the active
        // background when bit 1 is clear.
        listSwitch.setBackgroundResource((viewFlags & 1) != 0 ? R.drawable.state_button_toggle_left : R.drawable.toggle_active_left);
        mapSwitch.setImageResource((viewFlags & 1) == 1 ? R.drawable.look_around_map_active : R.drawable.look_around_map_inactive);
        mapSwitch.setBackgroundResource((viewFlags & 1) == 1 ? R.drawable.toggle_active_right : R.drawable.state_button_toggle_right);
    }

    private void updateFilterSpinner() {
        // Cleared so the selection event the spinner fires after the new adapter is installed is
        // swallowed by onItemSelected instead of overwriting the filter and refreshing the
        // content.
        spinnerReady = false;
        // The string array order must match the option enums, because positions are turned into
        // enum values by fromValue.
        ArrayAdapter<CharSequence> adapter = new ArrayAdapter(getActivity(), R.layout.spinner_filter_item, getActivity().getResources().getStringArray((viewFlags & 2) == 0 ? R.array.balloon_filter : R.array.user_filter));
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        filterSpinner.setAdapter(adapter);
        // Defaults apply only when unset, so a chosen filter survives mode switches and adapter
        // rebuilds, and the spinner shows it again.
        if(balloonFilter==null){
            balloonFilter = BalloonFilter.ALL;
        }
        if(userFilter==null){
            userFilter = GenderFilter.ALL;
        }
        // Converts through the constant name, so BalloonFilter and BalloonFilterOption, and
        // GenderFilter and UserFilter, must share names or valueOf throws
        // IllegalArgumentException. Ordinals equal the values: GenderFilter.FEMALE becomes
        // UserFilter.FEMALE, ordinal 2, the third entry.
        filterSpinner.setSelection((viewFlags & 2) == 0 ? BalloonFilterOption.valueOf(balloonFilter.name()).ordinal() : UserFilter.valueOf(userFilter.name()).ordinal());
    }

    /**
     * viewFlags is only ever built from bits 1 and 2 starting at 0, so it stays within 0..3 and
     * fromValue always finds a mode; for example, 2 gives USER_LIST. A new fragment is created
     * every time and replaces whatever sits in the content container.
     */
    private void updateContentFragment(){
        switch (LookAroundMode.fromValue(viewFlags)) {
            case BALLOON_LIST:
                contentFragment = new NearbyBalloonListFragment();
                break;
            case BALLOON_MAP:
                contentFragment = new NearbyBalloonMapFragment();
                break;
            case USER_LIST:
                contentFragment = new NearbyUserListFragment();
                break;
            case USER_MAP:
                contentFragment = new NearbyUserMapFragment();
                break;
        }
        getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.look_around_content, contentFragment).commit();
    }

    @Override
    protected final void initHelper() {
        super.initHelper();
        // The Integer.MIN_VALUE + 2 passed here is the same id onClick matches to open the jump
        // dialog.
        helper.getCleanLayout(R.id.header_left).addView(ViewFactory.createImageView(helper.owner, helper.activity, Integer.MIN_VALUE + 2, R.drawable.header_circle, R.drawable.state_button_header_circle));
        helper.addSettingButton();
    }

    /**
     * Runs after each completed locating pass. The position is stored before the content fragment
     * is rebuilt, and each call replaces that fragment with a fresh instance.
     */
    @Override
    public final void onLocation(GeoPoint location, String address) {
        super.onLocation(location, address);
        this.location = location;
        this.address = address;
        updateContentFragment();

        updateSwitchImages();
        updateFilterSpinner();
    }

    @Override
    protected final void initViews() {
        // The four switches report clicks to onClick and the spinner reports selections to
        // onItemSelected.
        balloonSwitch = (ImageView) ViewUtil.findFragmentClickView(this, R.id.look_around_balloon_switch, this);
        userSwitch = (ImageView) ViewUtil.findFragmentClickView(this, R.id.look_around_user_switch, this);
        filterSpinner = (Spinner) ViewUtil.findFragmentView(this, R.id.look_around_filter_spinner);
        filterSpinner.setOnItemSelectedListener(this);
        listSwitch = (ImageView) ViewUtil.findFragmentClickView(this, R.id.look_around_list_switch, this);
        mapSwitch = (ImageView) ViewUtil.findFragmentClickView(this, R.id.look_around_map_switch, this);
    }

    public final Circle[] getCircles() {
        return circles;
    }

    public final GeoPoint getLocation() {
        return location;
    }

    public final String getAddress(){
        return this.address;
    }
    
    public final BalloonFilter getBalloonFilter(){
        return balloonFilter;
    }
    
    public final GenderFilter getUserFilter(){
        return userFilter;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        pageName = "看热闹-主框架";
    }

    /**
     * Positions follow the list built in onClick: 0 is the current location, 1..n are the n
     * circles, and n+1 is the create entry. With two circles, which 1 and 2 pick circles[0] and
     * circles[1], and which 3 opens circle creation.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (dialog != this.dialog) {
            return;
        }
        // Relocating goes through the normal path, ending in onLocation and a new content
        // fragment.
        if (which == 0) {
            startLocating();
        } else if (which <= circles.length) {
            // Choosing a circle does not relocate. Its centre, radius and address are
            // handed straight to the content fragment.
            location = circles[which - 1].center;
            address = circles[which - 1].address;
            // A circle may be picked before any location pass has created a content fragment; then
            // only location and address change.
            if (contentFragment != null) {
                contentFragment.onLocationLoaded(location, circles[which - 1].radius, address);
            }
        } else if (which == circles.length + 1) {
            startActivity(new Intent(getActivity(), CircleSummaryActivity.class));
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case Integer.MIN_VALUE + 2:
                // Capacity 4 covers the largest list: one current-location entry plus at most
                // three circles, or fewer circles plus the create entry.
                List<CharSequence> items = new ArrayList<CharSequence>(4);
                items.add("当前位置");
                for (Circle circle : circles) {
                    items.add(FormatUtil.formatTitleWithLevel(circle));
                }
                // The create entry appears only below three circles, and it must stay last because
                // the dialog handler expects it at circles.length + 1.
                if (circles.length < 3) {
                    items.add("创建圈子");
                }
                dialog = DialogHelper.showListDialog(getActivity(), "跳转到", items.toArray(new CharSequence[items.size()]), LookAroundFragment.this);
                dialog.show();
                break;
            case R.id.look_around_balloon_switch:
                // Acts only when bit 2 is set and clears it while keeping the map bit, so 3
                // becomes 1, BALLOON_MAP. The spinner is rebuilt because the filter kind changes.
                if ((viewFlags & 2) != 0) {
                    viewFlags = viewFlags & 1;
                    updateSwitchImages();
                    updateFilterSpinner();
                    updateContentFragment();
                }
                break;
            case R.id.look_around_user_switch:
                if ((viewFlags & 2) != 2) {
                    viewFlags = viewFlags | 2;
                    updateSwitchImages();
                    updateFilterSpinner();
                    updateContentFragment();
                }
                break;
            case R.id.look_around_list_switch:
                // The list and map switches leave bit 2 alone, so the filter spinner keeps its
                // adapter and only the switches and content are updated; for example, 3 becomes 2,
                // USER_LIST.
                if ((viewFlags & 1) != 0) {
                    viewFlags = viewFlags & 2;
                    updateSwitchImages();
                    updateContentFragment();
                }
                break;
            case R.id.look_around_map_switch:
                if ((viewFlags & 1) != 1) {
                    viewFlags = viewFlags | 1;
                    updateSwitchImages();
                    updateContentFragment();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.look_around, container, false);
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Any event while spinnerReady is false only arms the flag, so the event caused by
        // updateFilterSpinner does not change a filter or refresh.
        if (parent == filterSpinner && spinnerReady) {
            // Position maps to the option enum by value, then to the filter type by name; position
            // 2 in balloon mode gives BalloonFilterOption.WANT, then BalloonFilter's WANT
            // constant.
            if ((viewFlags & 2) == 0) {
                balloonFilter = BalloonFilter.valueOf(BalloonFilterOption.fromValue(position).name());
            } else {
                userFilter = GenderFilter.valueOf(UserFilter.fromValue(position).name());
            }            
            contentFragment.refresh();
        } else {
            spinnerReady = true;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        return;
    }

    @Override
    public void onPause() {
        // Removing the content fragment means the chain started by onResume (circle load,
        // locating, onLocation) builds a fresh one rather than keeping the old one.
        if (contentFragment != null)
            getActivity().getSupportFragmentManager().beginTransaction().remove(contentFragment).commit();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume restarts the chain that reloads circles, relocates and rebuilds the
        // content.
        loadCircles();
    }
}
