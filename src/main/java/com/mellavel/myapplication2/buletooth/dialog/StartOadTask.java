/*
 * Runnable posted two seconds after the image type is known. It asks the OAD manager to prepare
 * the chosen image for the device, and exceptions are only printed.
 */
package com.mellavel.myapplication2.buletooth.dialog;

class StartOadTask implements Runnable {
    final OadDialog dialog;
    final String imgPath;

    StartOadTask(OadDialog dialog, String imgPath){
        this.dialog = dialog;
        this.imgPath = imgPath;
    }

    @Override
    public void run() {
        try{
            dialog.oadManager.prepare(dialog.deviceAddress, imgPath, dialog.localImage);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
