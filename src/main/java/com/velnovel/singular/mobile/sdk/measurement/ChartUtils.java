/*
 * Static helpers for line charts of measurement data. They map raw readings through a linear
 * scale, fix Y-axis bounds by data type, turn decoded byte streams into chart entries and cut
 * fixed 128-byte windows out of a larger byte array. The methods share no state. parseSamples and
 * applyChartScale use the same type codes 1001 to 1003, while setAxisRange uses a separate
 * numbering from 0 to 29.
 */
package com.velnovel.singular.mobile.sdk.measurement;

import com.velnovel.singular.mobile.sdk.measurement.LineChartValueTools$ArrayOutOfBoundsException;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.YAxis;

import com.github.mikephil.charting.data.Entry;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * 工具方法
 */
public class ChartUtils {

    /**
     * 将原始数据乘以刻度进行缩放，0保持为0
     */
    public static float scaleValue(float rawValue, float param, float multiplier) {
        // Zero is returned unchanged instead of becoming multiplier; otherwise raw 2, param 1.5
        // and multiplier 10 give 13.
        return rawValue == 0 ? 0 : param * rawValue + multiplier;
    }

    /**
     * 设置图表Y轴值的显示范围
     */
    public static void setAxisRange(YAxis left, int dataType, float scale, float offset) {
        // Types 13 and 17 keep this 50. Any type not listed gets 0 from the default branch, which
        // leaves the axis maximum equal to offset.
        float range = 50.0f;
        switch (dataType) {
            case 0:
                range = 300.0f;
                break;
            case 1:
            case 9:
            case 24:
            case 26:
            case 29:
                range = 100.0f;
                break;
            case 2:
                range = 350.0f;
                break;
            case 3:
            case 11:
            case 15:
            case 28:
                range = 200.0f;
                break;
            case 4:
                range = 650.0f;
                break;
            case 5:
                range = 25.0f;
                break;
            case 6:
                range = 120.0f;
                break;
            case 7:
                range = 65.0f;
                break;
            case 8:
                range = 60.0f;
                break;
            case 10:
                range = 12.0f;
                break;
            case 12:
                range = 8.5f;
                break;
            case 13:
            case 17:
                // 保持默认值50
                break;
            case 14:
                range = 8.0f;
                break;
            case 16:
                range = 10.0f;
                break;
            case 18:
                range = 110000.0f;
                break;
            case 19:
                range = 1500.0f;
                break;
            case 20:
                range = 9.0f;
                break;
            case 21:
                range = 175.0f;
                break;
            case 22:
                range = 16.0f;
                break;
            case 23:
                range = 140.0f;
                break;
            case 25:
                range = 20.0f;
                break;
            case 27:
                range = 250.0f;
                break;
            default:
                range = 0.0f;
                break;
        }
        try {
            left.setAxisMinValue(0.0f);
            // The top is scale * range + offset, with the bottom fixed at 0: type 4 with scale 2
            // and offset 10 gives an axis from 0 to 1310.
            left.setAxisMaxValue(scale * range + offset);
            left.enableGridDashedLine(10.0f, 10.0f, 0.0f);
            left.setDrawAxisLine(false);
        } catch (LineChartValueTools$ArrayOutOfBoundsException e) {
        }
    }

    /**
     * 按数据类型设置图表左Y轴的范围
     */
    public static void applyChartScale(LineChart mChart, int dataType) {
        try {
            switch (dataType) {
                // Types 1001 and 1003 get an axis from 100 to 200, and 1002 gets 120 to 200. All
                // three invert the axis so that larger values are drawn lower; other types leave
                // the axis untouched.
                case 1001:
                    mChart.getAxisLeft().setAxisMaxValue(200.0f);
                    mChart.getAxisLeft().setAxisMinValue(100.0f);
                    mChart.getAxisLeft().setInverted(true);
                    return;
                case 1002:
                    mChart.getAxisLeft().setAxisMaxValue(200.0f);
                    mChart.getAxisLeft().setAxisMinValue(120.0f);
                    mChart.getAxisLeft().setInverted(true);
                    return;
                case 1003:
                    mChart.getAxisLeft().setAxisMaxValue(200.0f);
                    mChart.getAxisLeft().setAxisMinValue(100.0f);
                    mChart.getAxisLeft().setInverted(true);
                    return;
                default:
                    return;
            }
        } catch (LineChartValueTools$ArrayOutOfBoundsException e) {
        }
    }

    /**
     * 解析传入的数据为点，并添加进列表
     */
    public static void parseSamples(byte[] rawSamples, ArrayList<Entry> dataSets, int dataType, int sampleRate) {
        int[] samples;
        int i;
        switch (dataType) {
            case 1001:
                // The second decodeStream argument differs per type (0 for 1001, 2 for 1002, 1 for
                // 1003), and each decoded sample becomes one entry.
                samples = MeasurementDecoder.decodeStream(rawSamples, 0, sampleRate);
                for (i = 0; i < samples.length; i++) {
                    // The index argument is the list size before adding, taken modulo 300, so
                    // positions wrap: the 301st entry in the list gets 0 again.
                    dataSets.add(new Entry(samples[i], dataSets.size() % 300));
                }
                break;
            case 1002:
                samples = MeasurementDecoder.decodeStream(rawSamples, 2, sampleRate);
                for (i = 0; i < samples.length; i++) {
                    // For type 1002, negative decoded values are replaced by 175 before they are
                    // added.
                    if (samples[i] < 0) {
                        samples[i] = 175;
                    }
                    dataSets.add(new Entry(samples[i], dataSets.size() % 300));
                }
                break;
            case 1003:
                samples = MeasurementDecoder.decodeStream(rawSamples, 1, sampleRate);
                for (i = 0; i < samples.length; i++) {
                    dataSets.add(new Entry(samples[i], dataSets.size() % 300));
                }
                break;
            // Unlisted types add nothing to dataSets.
            default:
        }
    }

    /**
     * 取上半块
     */
    public static byte[] extractUpperBlock(byte[] source) {
        try{
            // The inner copy takes source[310..441] and the outer copy keeps its first 128 bytes,
            // so the result is source[310..437]. A 400-byte source gives 90 real bytes followed by
            // 38 zeros, because copyOfRange pads past the end of the source.
            return Arrays.copyOfRange(Arrays.copyOfRange(source, 310, 442), 0, 128);
        }catch (LineChartValueTools$ArrayOutOfBoundsException e){
            return null;
        }

    }

    /**
     * 取下半块
     */
    public static byte[] extractLowerBlock(byte[] source) {
        try{
            // The same two-step copy applies here: source[144..309] trimmed to 128 bytes is
            // source[144..271], so this block ends before the upper block starts at 310.
            return Arrays.copyOfRange(Arrays.copyOfRange(source, 144, 310), 0, 128);
        }catch (LineChartValueTools$ArrayOutOfBoundsException e){
            return null;
        }
    }
}
