/*
 * First step of creating a circle: the user enters a name and picks a type from a spinner. The
 * header's "下一步" button follows the name's size through the LimitedEditText callback. On confirm,
 * acceptView checks the name, and a CreateCircleRequest holding name and type goes as the
 * CREATE_CIRCLE extra to CircleTargetActivity with request code 1. When that screen returns
 * RESULT_OK, this one also returns RESULT_OK and finishes, so the result reaches whoever opened
 * it.
 */
package cn.zaltavo.activity.user.circle;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.widget.Spinner;

import cn.zaltavo.R;
import cn.zaltavo.activity.BaseActivity;
import cn.zaltavo.callback.ViewCallback;
import cn.zaltavo.common.datatype.CircleType;
import cn.zaltavo.custom.widget.LimitedEditText;
import cn.zaltavo.middle.circle.request.CreateCircleRequest;
import cn.zaltavo.util.InputValidator;
import cn.zaltavo.util.ToastUtil;

public class CircleNamingActivity extends BaseActivity implements ViewCallback {

    private LimitedEditText nameEdit;
    private Spinner typeSpinner;

    /**
     * Rebuilt on every accepted confirm, so edits made after returning from the next screen are
     * picked up.
     */
    private CreateCircleRequest request;

    /* ====================================================== */
    /* ================== 实 现 自 ViewCallback ====================== */
    /* ====================================================== */

    @Override
    public final void onSizeChanged(int current, int limit) {
        // Receives the edit's current size. Clearing the name to 0 disables the confirm button,
        // and any size of 1 or more enables it again.
        clickHandler.rightButton.setEnabled(current != 0);
    }

    @Override
    public final boolean acceptView(View view) {
        // A null view means "check every field", which is how the confirm handler calls it.
        // Passing any view other than nameEdit skips the name checks and returns true.
        boolean result = true;
        if (view == null || view == nameEdit) {
            Editable nameText = nameEdit.getText();
            if (InputValidator.isBlank(nameText)) {
                ToastUtil.showLongMessage(this, "圈子名称不能为空");
                result = false;
            }
            else if (InputValidator.isWidthOver(nameText, 8, nameEdit.getChineseWidth())) {
                ToastUtil.showLongMessage(this, "圈子名称不能多于8个字");
                result = false;
            }
        }
        return result;
    }

    /* ====================================================== */
    /* ========================= 继 承 自 Activity 的方法 ====================== */
    /* ====================================================== */

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 设置页面名称
        pageName = "创建圈子-命名";
        // 设置视图内容
        setContentView(R.layout.circle_naming);
    }

    /* ====================================================== */
    /* ======================= 重 写 Activity 的方法 ====================== */
    /* ====================================================== */

    @Override
    protected final void initHandler() {
        clickHandler.setTitle("创建圈子");
        clickHandler.showBackButton();
        // From here the button's enabled state is driven by onSizeChanged as the name is edited.
        clickHandler.setConfirmText("下一步", false);
    }

    /* ====================================================== */
    /* ========================= 初 始 化 方 法 ====================== */
    /* ====================================================== */

    @Override
    protected final void initViews() {
        nameEdit = (LimitedEditText) findViewById(R.id.circle_naming_name_edit);
        // Registers this activity as the size callback, which ties the confirm button to the name
        // length.
        nameEdit.setLimit(8, this);
        typeSpinner = (Spinner) findViewById(R.id.circle_naming_type_spinner);
    }

    /* ====================================================== */
    /* ================ 重 写 OnClickHandler 的方法 ===================== */
    /* ====================================================== */

    @Override
    public void onClick(View v) {
        // The base handler sees the click first, so its own handling still runs for every view.
        super.onClick(v);
        switch (v.getId()) {
        // 标题栏右侧按钮
        case -2147483645:
            // The spinner position indexes CircleType.values() directly, so the spinner's entries
            // must follow the enum's declaration order. For example, position 0 maps to the first
            // constant.
            if (acceptView(null)) {
                // 创建一个创建圈子请求并进行下一步
                request = new CreateCircleRequest();
                // 填写圈子名称
                request.setName(nameEdit.getText().toString());
                // 填写圈子类别
                request.setType(CircleType.values()[typeSpinner.getSelectedItemPosition()]);
                // 创建圈子目标窗口
                Intent intent = new Intent(CircleNamingActivity.this, CircleTargetActivity.class);
                // 携带目前已编辑的创建圈子请求
                intent.putExtra("CREATE_CIRCLE", request);
                // Request code 1 is the one checked in onActivityResult below.
                startActivityForResult(intent, 1);
            }
            break;
        }
    }

    /* ====================================================== */
    /* ================ 重 写 OnActivityResultListener 的方法 ===================== */
    /* ====================================================== */

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled return or any other code leaves this screen open, so the user can change the
        // name and confirm again.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }

}
