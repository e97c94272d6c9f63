package com.mellavel.myapplication2.buletooth.activity;

import com.valrerel.common.utils.ImageUtils;

class FailureItemsEncodeTask implements Runnable {
    final FailureReportingActivity activity;

    FailureItemsEncodeTask(FailureReportingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Replaces each path in place with its encoded form, so after this the list holds encoded
        // data, not paths.
        for (int i = 0; i < activity.selectedImages.size(); i++) {
            String selectImageUrl = activity.selectedImages.get(i);
            String select64Url = ImageUtils.encodeImage(selectImageUrl);
            activity.selectedImages.set(i, select64Url);
        }
        // Signals the handler only after every entry has been encoded.
        activity.handler.sendEmptyMessage(0);
    }
}
