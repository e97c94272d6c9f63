/*
 * Turns raw ADC readings into values for display. calibratedReading first passes the reading
 * through computeVoltageFromAdc, which scales it by the saved "carVoltage" and "tire" settings. It
 * then multiplies by 3.5 and by a calibration factor from "calibrationseekBar" divided by ten.
 * rawToVoltage is a separate fixed linear conversion.
 */
package com.mellavel.myapplication2.buletooth.utils;

import android.content.Context;
import android.util.Log;

import com.mellavel.myapplication2.R;

public class VoltageCalculator {

    static double KELVIN_OFFSET = 273.15;
    static double ROOM_TEMP_KELVIN = 25 + KELVIN_OFFSET;

    private static int PULL_UP_RESISTOR = 5600;

    private static int NTC_NOMINAL_RESISTANCE = 150000;

    private static int NTC_BETA = 3950;

    //基准电压
    private static double REFERENCE_VOLTAGE = 3.3;


    public static double rawToVoltage(int rawData) {
        // For example, a raw value of 4096 gives 1.25 × 76 = 95.0.
        return 1.25*rawData * 76.0 / 4096;
    }

    public static int calibratedReading(Context mainActivity, int rawData){
        // A zero reading returns 0 at once, without reading any settings.
        if(rawData == 0){
            return 0;
        }

        double voltage = computeVoltageFromAdc(mainActivity,rawData);

        Log.e("aaaaa","\ufffd\u0676\ufffd\ufffd\u01e3\ufffd"+voltage);

        int d =  AppUtils.getIntPref(mainActivity,"calibrationseekBar");

        //未设置校正系数时按10处理
        switch (d){
            // A stored -1 is read as 10, a factor of 1.0; any other stored value is used as is.
            case -1:
                d=10;
        }

        // For example, raw 4095 with the defaults gives 33.3, and with d = 10 that is 33.3 × 3.5 =
        // 116.55, truncated to 116.
        return (int) (d/10.0 * voltage * 3.5);
    }

    private static double computeVoltageFromAdc(Context context,int rawData) {
        String voltage = AppUtils.getStringPref(context, "carVoltage");
        if(voltage == null || "".equals(voltage)){
            voltage = "60V";
        }
        // Drops the last character, so "60V" gives "60". An unset or empty setting defaults to
        // "60V".
        voltage = voltage.substring(0, voltage.length() - 1);

        String file = AppUtils.getStringPref(context, "tire");
        if(file == null || "".equals(file)){
            file = 16 + context.getResources().getString(R.string.dang);
        }

        // Drops one trailing character before parsing. If either parse fails, vol falls back to 60
        // and fil to 16.
        file = file.substring(0, file.length() - 1);

        int vol,fil;

        try {
            vol = Integer.parseInt(voltage);
            fil = Integer.parseInt(file);
        }catch (Exception e){
            e.printStackTrace();
            vol = 60;
            fil = 16;
        }

        //按档位选择换算系数
        double op;

        // Only a value of 10 selects 37.5. Both 16 and every other value use 60.
        if(fil == 16){
            op = 60;
        }else if(fil == 10){
            op = 37.5;
        }else{
            op = 60;
        }

        // The reading is scaled to a 0 to 33.3 range and then by op/vol. For example, raw 4095, op
        // 60 and vol 60 give 33.3.
        double d = (33.3 * rawData / 4095);

        return  op * d/vol;
    }
}
