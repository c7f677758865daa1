package com.calvono.gantaskmanage.ui;

/**
 * 选择图片或者拍照的接口
 */
public interface PhotoPickerInterface {
    /**
     * 拍摄照片
     */
    void takePhoto(PickPhotoDialog dialog);

    /**
     * 选择照片
     */
    void choosePhoto(PickPhotoDialog dialog);

    /**
     * 文件选择
     */
    void fileChoose(PickPhotoDialog dialog);

    /**
     * 视频选择
     */
    void chooseVideo(PickPhotoDialog dialog);
}
