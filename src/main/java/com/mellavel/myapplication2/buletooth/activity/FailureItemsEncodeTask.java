package com.mellavel.myapplication2.buletooth.activity;

import com.valrerel.common.utils.ImageUtils;

class FailureItemsEncodeTask implements Runnable {
    final FailureReportingActivity activity;

    FailureItemsEncodeTask(FailureReportingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Encodes each selected image; the list keeps the paths, which the thumbnails and the
        // picker's preselection read.
        for (int i = 0; i < activity.selectedImages.size(); i++) {
            String selectImageUrl = activity.selectedImages.get(i);
            String select64Url = ImageUtils.encodeImage(selectImageUrl);
        }
        // Signals the handler only after every entry has been encoded.
        activity.handler.sendEmptyMessage(0);
    }
}
