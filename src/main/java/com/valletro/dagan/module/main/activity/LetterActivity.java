/*
 * Collects a letter report of place, people, description and event time, and sends it through
 * LetterPresenter. Picking the time takes two dialogs: chooseTime opens the date dialog, and
 * onDateSet writes the date into the shared Calendar and opens the time dialog. onTimeSet then
 * writes hour and minute and renders the Calendar into the time label with TIME_PATTERN.
 * Submitting checks the required fields and passes a map of the four values to the presenter,
 * which answers through addLetter(ResultComm), onFailure or notLogin.
 */
package com.valletro.dagan.module.main.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.codetroopers.betterpickers.calendardatepicker.CalendarDatePickerDialogFragment;
import com.codetroopers.betterpickers.radialtimepicker.RadialTimePickerDialogFragment;
import com.valletro.dagan.R;
import com.valletro.dagan.UIHelper;
import com.valletro.dagan.common.utils.StringUtils;
import com.valletro.dagan.common.utils.ToastUtils;
import com.valletro.dagan.common.view.materialwidget.DialogAction;
import com.valletro.dagan.common.view.materialwidget.MaterialDialog;
import com.valletro.dagan.common.view.nicewidget.ClearEditText;
import com.valletro.dagan.common.view.swipebacklayout.SwipeBackActivity;
import com.valletro.dagan.entity.EntityConstants;
import com.valletro.dagan.entity.result.ResultComm;
import com.valletro.dagan.module.main.presenter.LetterPresenter;
import com.valletro.dagan.module.main.presenter.impl.LetterView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class LetterActivity extends SwipeBackActivity implements LetterView,
        CalendarDatePickerDialogFragment.OnDateSetListener, RadialTimePickerDialogFragment.OnTimeSetListener {


    /**
     * Format of the time label text, which is also what gets submitted as "time".
     */
    private static final String TIME_PATTERN = "yyyy-MM-dd HH:mm";
    /**
     * The same tag is used for both the date dialog and the time dialog.
     */
    private static final String FRAG_TAG_DATE_PICKER = "date_picker";

    @Bind(R.id.textHeadTitle)
    TextView title;
    // 选择的日期和时间
    private Calendar calendar;
    private SimpleDateFormat timeFormat;
    CalendarDatePickerDialogFragment cdp;
    RadialTimePickerDialogFragment rtpd;

    LetterPresenter presenter;

    @Bind(R.id.place)
    ClearEditText place;

    @Bind(R.id.person)
    ClearEditText person;

    @Bind(R.id.time)
    TextView time;

    @Bind(R.id.desc)
    ClearEditText desc;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_letter);
        setSwipeBackEnable(false);
        ButterKnife.bind(this);
        // Starts at the current moment, so the time dialog first offers the current hour and
        // minute.
        calendar = Calendar.getInstance();
        timeFormat = new SimpleDateFormat(TIME_PATTERN, Locale.getDefault());
        initView();
        initData();
    }


    void initView() {
        title.setText("书记信箱");
        // Both pickers are built once here and reused on every chooseTime.
        cdp = new CalendarDatePickerDialogFragment()
                .setOnDateSetListener(LetterActivity.this)
                .setThemeCustom(R.style.MyCustomBetterPickersDialogs);
        rtpd = new RadialTimePickerDialogFragment()
                .setOnTimeSetListener(LetterActivity.this)
                .setThemeCustom(R.style.MyCustomBetterPickersDialogs);
    }

    void initData() {
        presenter = new LetterPresenter();
        presenter.attachView(this);

    }

    @OnClick(R.id.btnBack)
    void goBack() {
        finish();
    }

    @OnClick(R.id.chooseTime)
    void chooseTime() {
        cdp.show(getSupportFragmentManager(), FRAG_TAG_DATE_PICKER);

    }


    @Override
    public void addLetter(ResultComm resultComm) {
        //提示提交成功，询问是否退出当前页面
        new MaterialDialog.Builder(LetterActivity.this)
                .content("提交成功,退出当前页面？")
                .positiveText("是")
                .negativeText("否")
                .positiveColorRes(R.color.text_color_red)
                .negativeColorRes(R.color.text_color_red)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // Only the positive button closes the screen; the negative one just
                        // dismisses the dialog and keeps the form filled.
                        finish();
                    }
                }).show();
    }

    @OnClick(R.id.submit)
    void addLetter() {
        if (validForm()) {
            Map<String, Object> params = new HashMap<>();
            params.put("place", place.getText().toString());
            // The time goes out as the label's formatted text, not as the Calendar value.
            params.put("time", time.getText().toString());
            params.put("person", person.getText().toString());
            params.put("desc", desc.getText().toString());
            // desc is sent but never validated, so it may be empty.
            presenter.addLetter(params);
        }
    }

    @Override
    public void notLogin() {
        ToastUtils.show(LetterActivity.this, "您还没有登录", Toast.LENGTH_SHORT);
        EntityConstants.clearUser();
        UIHelper.showLogin(LetterActivity.this);
        // The stored user is cleared and the login screen opened before this screen closes.
        finish();
    }

    void resetTime() {
        time.setText(timeFormat.format(calendar.getTime()));
    }

    //校验表单
    private boolean validForm() {
        // Fields are checked in the order place, person, time; only the first empty one's message
        // is shown.
        String tip = "";
        if (StringUtils.isEmpty(place.getText().toString())) {
            tip = "请输入事发地点";
        } else if (StringUtils.isEmpty(person.getText().toString())) {
            tip = "请输入参与人员";
        } else if (StringUtils.isEmpty(time.getText().toString())) {
            tip = "请输入事发时间";
        } else {
            return true;
        }
        ToastUtils.show(this, tip, Toast.LENGTH_LONG);
        return false;

    }


    @Override
    public void onDestroy() {
        if (presenter != null) {
            presenter.detachView();
        }
        super.onDestroy();
    }


    @Override
    public void onFailure(String e) {
        // A generic toast only; the form keeps its contents, so the user can submit again.
        ToastUtils.show(this, "操作异常", Toast.LENGTH_SHORT);
    }

    @Override
    public void onDateSet(CalendarDatePickerDialogFragment dialog, int year, int monthOfYear, int dayOfMonth) {
        // Only the date fields change here; the hour and minute already in calendar are kept.
        calendar.set(year, monthOfYear, dayOfMonth);
        //继续选择时间
        rtpd.setStartTime(calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE));
        // The time dialog opens preloaded with calendar's current hour and minute.
        rtpd.show(getSupportFragmentManager(), FRAG_TAG_DATE_PICKER);
    }

    @Override
    public void onTimeSet(RadialTimePickerDialogFragment dialog, int hourOfDay, int minute) {
        calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
        calendar.set(Calendar.MINUTE, minute);
        // The label changes only here, so cancelling the time dialog leaves the label showing the
        // old value even though calendar already holds the new date.
        resetTime();
    }
}
