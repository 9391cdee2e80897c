/*
 * Account tab that shows the signed-in user's avatar and nickname, with rows that open other
 * screens through UIHelper. On every resume it either sends the user to login, when no user name
 * is stored, or asks AccountPresenter for the profile. The profile arrives in getInfoSuccess and
 * is kept in user for the profile and score rows. Tapping the avatar opens a two-item action
 * sheet. The camera or gallery image then goes to a crop activity, and presenter.changeFace
 * uploads the cropped file.
 */
package com.valletro.dagan.module.account.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valletro.dagan.R;
import com.valletro.dagan.UIHelper;
import com.valletro.dagan.common.utils.DisplayUtils;
import com.valletro.dagan.common.utils.StringUtils;
import com.valletro.dagan.common.utils.ToastUtils;
import com.valletro.dagan.common.view.alertviewios.AlertView;
import com.valletro.dagan.common.view.alertviewios.OnDismissListener;
import com.valletro.dagan.common.view.alertviewios.OnItemClickListener;
import com.valletro.dagan.common.view.nicewidget.RoundImageView;
import com.valletro.dagan.entity.EntityConstants;
import com.valletro.dagan.entity.param.UserParam;
import com.valletro.dagan.entity.result.ResultComm;
import com.valletro.dagan.entity.result.ResultCommString;
import com.valletro.dagan.entity.result.ResultUser;
import com.valletro.dagan.module.account.presenter.AccountPresenter;
import com.valletro.dagan.module.account.presenter.impl.AccountView;

import java.io.File;

public class AccountFragment extends Fragment implements AccountView, OnItemClickListener, OnDismissListener {

    private View root;
    /**
     * Set in onActivityCreated, so it is still null during onCreateView; all toasts and UIHelper
     * calls use it.
     */
    private Activity context;
    @Bind(R.id.nickname)
    TextView nickName;
    @Bind(R.id.face)
    RoundImageView face;

    AccountPresenter presenter;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.fragment_account,container,false);
        ButterKnife.bind(this, root);
        return root;
    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        context = this.getActivity();
        initView();
        initData();
    }

    void initView(){

    }
    void initData(){
        presenter = new AccountPresenter();
        presenter.attachView(this);

        // Both files have fixed names in the external storage root: the camera writes to faceFile
        // and the crop step writes to faceFileCroped, so every new pick overwrites the previous
        // images.
        faceFile = new File(Environment.getExternalStorageDirectory(),"DJFace.jpg");
        faceFileCroped = new File(Environment.getExternalStorageDirectory(),"DJFace_Crop.jpg");
    }
    @OnClick(R.id.set)void goSet(){
        UIHelper.showSet(context);
    }
    @OnClick(R.id.addressBook)void goAddressBook(){
        UIHelper.showAddressBookList(context);
    }
    @OnClick(R.id.info)void goInfo(){
        // user stays null until getInfoSuccess has run, for example after a failed profile
        // request, so the row shows a toast instead of opening the screen.
        if(user!=null) {
            UIHelper.showInfo(context,user );
        }
        else{
            ToastUtils.show(context,"获取个人资料失败", Toast.LENGTH_SHORT);
        }
    }
    @OnClick(R.id.collect)void goCollect(){
        UIHelper.showCollects(context,"我的收藏");
    }
    @OnClick(R.id.tweets)void goTweets(){
        UIHelper.showWbPersonList(context,"我", EntityConstants.uid);
    }

    @OnClick(R.id.face)void chooseFace(){
        new AlertView(null, null, "取消", null, new String[]{"拍照", "从相册中选择"}, context, AlertView.Style.ActionSheet, this).setCancelable(true).show();
    }
    @OnClick(R.id.letter)void goLetter(){
        UIHelper.showLetter(context);
    }
    @OnClick(R.id.learn)void goLearn(){
        UIHelper.showLearn(context);
    }
    @OnClick(R.id.score)void goScore(){
        if(user!=null) {
            UIHelper.showScore(context, user);
        }
        else{
            ToastUtils.show(context,"获取个人资料失败", Toast.LENGTH_SHORT);
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        // This runs on every resume, not just the first, so returning from another screen reloads
        // the nickname and avatar.
        if(StringUtils.isEmpty(EntityConstants.userName)){
            ToastUtils.show(context,"您还没有登录", Toast.LENGTH_SHORT);
            getActivity().finish();
            UIHelper.showLogin(context);
        }
        else{
            presenter.getInfo();
        }

    }

    @Override
    public void onFailure(String msg) {
        ToastUtils.show(context,"操作异常", Toast.LENGTH_SHORT);
    }

    @Override
    public void notLogin() {
        ToastUtils.show(context,"您还没有登录", Toast.LENGTH_SHORT);
        EntityConstants.clearUser();
        getActivity().finish();
        UIHelper.showLogin(context);
    }
    UserParam user;
    @Override
    public void getInfoSuccess(ResultUser resultUser) {
        // An empty faceUrl shows the bundled default icon instead of loading an image.
        if(StringUtils.isEmpty(resultUser.userParam.faceUrl)){
            face.setImageResource(R.drawable.icon_face_default);
        }
        else {
            DisplayUtils.displayLowQualityInImageDefaultFace(resultUser.userParam.faceUrl, face);
        }
        // Only null falls back to username; an empty nickname string is shown as blank.
        if(resultUser.userParam.nickname!=null) {
            nickName.setText(resultUser.userParam.nickname);
        }
        else{
            nickName.setText(resultUser.userParam.username);
        }
        user = resultUser.userParam;
    }

    @Override
    public void changeFaceSuccess(ResultCommString resultCommString) {
        // The returned data string is used directly as the new avatar source, without reloading
        // the whole profile.
        DisplayUtils.displayLowQualityInImage(resultCommString.data,face);
        ToastUtils.show(context,"修改成功", Toast.LENGTH_SHORT);
    }

    @Override
    public void updateInfo(ResultUser resultUser) {

    }

    @Override
    public void changePartySuccess(ResultComm resultComm) {

    }

    @Override
    public void onDestroy() {
        if(presenter!=null){
            presenter.detachView();
        }
        super.onDestroy();
    }

    //Alert Sheet 菜单
    @Override
    public void onItemClick(Object o, int position) {
        // Positions follow the order of the sheet's item array, so 0 is the camera item and 1 the
        // gallery item; any other position is ignored.
        switch (position) {
            case 0:
                takePhoto();
                break;
            case 1:
                getPhoto();
                break;
        }
    }
    void takePhoto(){
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // EXTRA_OUTPUT makes the camera write the full photo to faceFile, which is why the
        // TAKEPHOTO result reads that file and not the returned intent.
        intent.putExtra(MediaStore.EXTRA_OUTPUT,Uri.fromFile(faceFile));
        startActivityForResult(intent, TAKEPHOTO);
    }
    void getPhoto(){
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                "image/*");
        startActivityForResult(intent, GETPHOTO);
    }
    @Override
    public void onDismiss(Object o) {

    }

    /**
     * These request codes tell onActivityResult which of the three started activities is
     * returning, so each must differ from the others.
     */
    private static final int TAKEPHOTO = 10, GETPHOTO = 11, CROPED = 12;
    private File faceFile,faceFileCroped;
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode){
            case TAKEPHOTO:
                // A cancelled camera or crop returns a code other than RESULT_OK and is ignored,
                // leaving the avatar unchanged.
                if(resultCode== Activity.RESULT_OK){
                    pic_crop(Uri.fromFile(faceFile));
                }
                break;
            case GETPHOTO:
                if(resultCode== Activity.RESULT_OK&&data!=null){
                        try{
                        // The gallery returns the chosen image's URI in data. A null intent or URI
                        // skips cropping, and any exception is printed, not rethrown.
                        Uri originalUri = data.getData();
                            if(originalUri!=null){
                                pic_crop(originalUri);
                            }
                    } catch(Exception e){
                        e.printStackTrace();
                    }

                }
                break;
            case CROPED:
                if(resultCode== Activity.RESULT_OK){

                    // The crop activity was told to write to faceFileCroped and return no bitmap,
                    // so the upload reads that path and not data.
                    presenter.changeFace(faceFileCroped.getPath());
                }
                break;
        }
    }
    private void pic_crop(Uri inputUri){
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(inputUri, "image/*");
        intent.putExtra("crop", "true");//如果这里不设置true，剪切是不回显示的
        intent.putExtra("output",Uri.fromFile(faceFileCroped));
//裁剪比例和输出图片的大小
        intent.putExtra("aspectX", 1);
        // Equal aspectX and aspectY give a square crop box, which outputX and outputY then scale
        // to 200 by 200 pixels.
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 200);
        intent.putExtra("outputY", 200);

        intent.putExtra("scale",true );
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true); // no face detection
        // With return-data false the bitmap stays out of the result intent, so the image reaches
        // the fragment only through the output file.
        intent.putExtra("return-data", false);

        startActivityForResult(intent, CROPED);

    }
}
