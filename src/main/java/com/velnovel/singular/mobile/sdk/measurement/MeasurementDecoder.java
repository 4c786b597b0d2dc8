/*
 * Decodes measurement buffers into readings, display text and chart points. Readings sit in
 * 12-byte slots at slot code * 12, where the first 16-bit word is the value and the third is a
 * status, with 1 meaning no value. parseIntPair and parseFloatValues decode one slot, and
 * parseVitals, getValue and formatDisplay build on them; the float path scales each slot by its
 * own divisor through calcRatio. decodeStream cuts a 64-sample window out of each fixed-size frame
 * and passes groups of four frames, then any leftover frames one at a time, to decodeWave,
 * decodeWaveMinMax or decodeAltWave, which turn samples into y values where larger samples sit
 * nearer 117 and smaller nearer 177. initChart creates two empty line data sets that clearChart,
 * refreshChart and refreshChartMirrored refill, so it has to run on a chart before those.
 */
package com.velnovel.singular.mobile.sdk.measurement;

import android.content.Context;

import com.velnovel.singular.mobile.sdk.bean.UInt16;
import com.velnovel.singular.mobile.sdk.common.utils.SafeLog;
import com.velnovel.singular.mobile.sdk.measurement.MeasurementTools;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Formatter;
import java.util.HashMap;

public class MeasurementDecoder {

        /**
         * Slot codes: a code times HEAD_LENGTH is the byte offset of that item's 12-byte record in
         * a vitals buffer, so reading the last code, 29, needs a 360-byte buffer. parseFloatValues
         * also switches on offset / HEAD_LENGTH to pick the scaling, and formatDisplay and
         * getValue take the code itself rather than the offset.
         */
        static final int CODE_HR = 0 ;
        static final int CODE_SPO2 = 1;
        static final int CODE_SISTOLE = 2 ;
        static final int CODE_DIASTOLE= 3 ;
        static final int CODE_CBG = 4 ;
        static final int CODE_HGB = 5;
        static final int CODE_PO2 = 6 ;
        static final int CODE_PCO2 = 7;
        static final int CODE_HCT = 8 ;
        static final int CODE_BV = 9 ;
        static final int CODE_CO = 10 ;
        static final int CODE_MAP = 11 ;
        static final int CODE_PH = 12 ;
        static final int CODE_CO2 = 13 ;
        static final int CODE_RBC = 14 ;
        static final int CODE_SV = 15 ;
        static final int CODE_HBA1C = 16 ;
        static final int CODE_O2 = 17 ;
        static final int CODE_WBC = 18 ;
        static final int CODE_PLT = 19 ;
        static final int CODE_K = 20 ;
        static final int CODE_NA = 21;
        static final int CODE_CA = 22 ;
        static final int CODE_CL = 23 ;
        static final int CODE_BILI = 24 ;
        static final int CODE_ALB = 25 ;
        static final int CODE_HPI = 26 ;
        static final int CODE_BVEL = 27;
        static final int CODE_LA	= 28 ;
        static final int CODE_SVO2= 29;

        /**
         * Size in bytes of one item record, six 16-bit words, and so also the stride between
         * consecutive slots.
         */
        static final int HEAD_LENGTH=12 ;

        /**
         * Bytes collected before a grouped wave decode: four 128-byte frame windows, which decode
         * to 256 samples.
         */
        static final int WAVE_TRANS_BLOCK_DATA_SIZE= 512 ;

        /**
         * Shared y mapping: a sample at the bottom of its range is drawn at yAxisOffset (177) and
         * one at the top at yAxisOffset - yAxisMax (117). decodeWave writes the same numbers out
         * as literals.
         */
        static final int yAxisMax = 60;
        static final int yAxisOffset = 177;

        /**
         * Samples each frame contributes (its 128-byte window divided by 2), and the output stride
         * per frame in decodeStream.
         */
        static final int WAVE_TRANS_BLOCK_SAMPLE_NUM=64;


        // Splits a 12-byte item into six 16-bit words; word 0 holds the value, word 2 the status
        private static int [] decodeBlock(byte[] data){
            int [] split = new int[6];
            // Each word passes the odd byte of its pair to UInt16.combine before the even byte, so
            // data must hold at least 12 bytes.
            split[0] = UInt16.combine(data[1],data[0]);
            split[1] = UInt16.combine(data[3],data[2]);
            split[2] = UInt16.combine(data[5],data[4]);
            split[3] = UInt16.combine(data[7],data[6]);
            split[4] = UInt16.combine(data[9],data[8]);
            split[5] = UInt16.combine(data[11],data[10]);
            return split;
        }


        /**
         * Turns length bytes into length/2 samples and smooths each one with the weighted window
         * raw[i] + 2raw[i+1] + 7raw[i+2] - 10raw[i+3]. It then rescales the result so the smoothed
         * minimum maps to 177 and the maximum to 117. length must be even and give at least four
         * samples, because the starting bounds read raw[3] and the tail copies read index length -
         * 4.
         */
        public static int[] decodeWave(byte data[],int length){

            int raw[] = new int[length/2];
            for (int i=0;i<length;i+=2){
                raw[i/2]= UInt16.combine(data[i+1],data[i]);
            }

            int smoothedData[] = new int[raw.length];

            // both bounds start at the first smoothed value
            int min = raw[0] + 2 * raw[1] + 7 * raw[2] - 10 * raw[3];
            int max = raw[0] + 2 * raw[1] + 7 * raw[2] - 10 * raw[3];

            // Only the first raw.length - 3 positions have a full four-sample window, so min and
            // max are tracked over those values alone.
            for (int i = 0; i < raw.length - 3; i++) {

                smoothedData[i] = (raw[i] + 2 * raw[i + 1] + 7 * raw[i + 2] - 10	* raw[i + 3]);

                if (min > smoothedData[i])
                    min = smoothedData[i];

                if (max < smoothedData[i])
                    max = smoothedData[i];

            }

            // the last three samples repeat the last smoothed value
            smoothedData[smoothedData.length - 3] = smoothedData[smoothedData.length - 4];
            smoothedData[smoothedData.length - 2] = smoothedData[smoothedData.length - 3];
            smoothedData[smoothedData.length - 1] = smoothedData[smoothedData.length - 2];

            // Span of the smoothed values. A flat signal gives 0, which is replaced by 1 so the
            // division below is defined and every sample lands at 177.
            int fraction = max - min;

            if (fraction == 0)
                fraction = 1;

            for (int i = 0; i < (smoothedData.length); i++) {
                // 294 - (x + 117) equals 177 - x, where x = (s - min) * 60 / fraction runs from 0
                // to 60. Example: with min 0 and max 300, a smoothed value of 150 gives x 30 and y
                // 147.
                smoothedData[i] = 294 - ((smoothedData[i] - min) * 60 / fraction + 117);
            }
            return smoothedData;
        }


        /**
         * Extracts one 128-byte window (64 samples) from each whole frame in data and decodes the
         * windows into number * 64 y values in frame order. DECODE_TYPE 0 picks decodeWave, 1
         * picks decodeWaveMinMax, and any other value picks decodeAltWave. Only type 2 reads the
         * window at frame offset 310; all other types read it at 144. blockFormat 2 means 954-byte
         * frames, and anything else means 694-byte frames.
         */
        static int[] decodeStream(byte []data, int DECODE_TYPE, int blockFormat){
            int number = 0 ;
            int tail_decodedData =0  ;

            int decodeStreamBufferSize;
            if (blockFormat ==2){
                decodeStreamBufferSize=954;
            }else{
                decodeStreamBufferSize=694;
            }

            // Trailing bytes short of a full frame are ignored. Fewer bytes than one frame give an
            // empty result array.
            number = data.length / decodeStreamBufferSize;

            byte[] collector ;
            byte[] block_buff = new byte[WAVE_TRANS_BLOCK_DATA_SIZE];

            int temp[];
            int decodedData[] = new int[number * WAVE_TRANS_BLOCK_SAMPLE_NUM ];


            // every four blocks fill the buffer, which is then decoded at once
            for (int i=0; i<=number/4*4;i++) {
                // collector first holds the whole frame and is then narrowed to its 128-byte
                // window. Arrays.copyOfRange pads with zeros past the end of data.
                collector = Arrays.copyOfRange(data, i*decodeStreamBufferSize, (i+1)*decodeStreamBufferSize);
                if (DECODE_TYPE ==2) {
                    collector = Arrays.copyOfRange(collector, 310, 310+128);
                }else{
                    collector = Arrays.copyOfRange(collector, 144, 144+128);
                }

                // Window i lands at byte 0, 128, 256 or 384 of block_buff, so each group
                // overwrites the previous group's bytes.
                int current_position_in_block= (i%4) * 128;

                System.arraycopy(collector,0, block_buff,current_position_in_block, collector.length);

                int data_be_decoded[];

                // Decoding fires only when i % 4 == 3, so only the number / 4 complete groups are
                // decoded here. A window copied at an index past the last complete group is not
                // decoded in this loop. The whole 512-byte group goes through one call, so its 256
                // samples share one set of scaling bounds.
                if (i%4 ==3){
                    if (DECODE_TYPE ==0 ){
                        data_be_decoded = MeasurementDecoder.decodeWave(block_buff,block_buff.length);
                    }else if (DECODE_TYPE ==1 ){
                        data_be_decoded = MeasurementDecoder.decodeWaveMinMax(block_buff,block_buff.length);
                    }else{
                        data_be_decoded = MeasurementDecoder.decodeAltWave(block_buff,block_buff.length);
                    }

                    // Group number tail_decodedData fills output indices 256 * tail through 256 *
                    // tail + 255, and tmp % 256 maps back into that group's 256 results. Example:
                    // the second group (tail 1) writes indices 256 to 511.
                    for (int tmp = data_be_decoded.length * tail_decodedData; tmp < data_be_decoded.length * (tail_decodedData + 1); tmp++) {
                        decodedData[tmp] = data_be_decoded[tmp % 256];
                    }
                    tail_decodedData++;
                }
            }


            // the blocks left over are decoded one by one
            int remainBlock=number%4 ;

            // Example: with 694-byte frames and 6 frames (4164 bytes), frames 0 to 3 decode
            // together into indices 0 to 255. Frames 4 and 5 decode singly into 256 to 319 and 320
            // to 383, each scaled against only its own 64 samples.
            if (remainBlock != 0) {
                byte[] block_buff_extra = new byte[remainBlock * 128];
                while (remainBlock>0) {
                    // Leftover blocks are counted back from the end of the whole blocks. With
                    // remainBlock 2, the first pass reads the second-to-last block and the second
                    // reads the last.
                    int start_position = (number - remainBlock) * decodeStreamBufferSize ;
                    int end_position = (number - remainBlock + 1) * decodeStreamBufferSize ;
                    collector = Arrays.copyOfRange(data,start_position, end_position);

                    if (DECODE_TYPE==2){
                        collector=Arrays.copyOfRange(collector,310,310+128 );
                    }else{
                        collector=Arrays.copyOfRange(collector,144,144+128 );
                    }

                    if (DECODE_TYPE ==0 ){
                        temp = MeasurementDecoder.decodeWave(collector, collector.length);
                    }else if (DECODE_TYPE ==1 ){
                        temp = MeasurementDecoder.decodeWaveMinMax(collector, collector.length);
                    }else{
                        temp = MeasurementDecoder.decodeAltWave(collector, collector.length);
                    }

                    // Output offset of this frame: 64 samples for every frame before it.
                    int tmp2 = (number - remainBlock)*64 ;

                    for (int i= 0 ; i < temp.length ; i++, tmp2++) {
                        decodedData[tmp2] = temp[i];
                    }
                    remainBlock--;
                }
            }
            return decodedData;
        }



        /**
         * Builds a map of named readings from a buffer of 12-byte item slots, taking each value
         * from index 0 of parseIntPair or parseFloatValues. A slot with status 1 therefore yields
         * 0 from parseIntPair. Returns null for a buffer of at most one byte. A buffer that ends
         * inside a slot is zero-padded by Arrays.copyOfRange; a buffer that ends before a slot's
         * start makes that call throw.
         */
        static HashMap<String,Object> parseVitals(byte []data){
            if (data.length<=1){
                return null;
            }

            HashMap <String, Object> result;

            result =new HashMap<String, Object>();

            // Integer.parseInt("0") is always 0, so every guarded put in this method runs.
            if (Integer.parseInt("0")== 0){
                result.put("heartRate",parseIntPair(data, CODE_HR*HEAD_LENGTH,(CODE_HR+1)*HEAD_LENGTH)[0]);
            }


            result.put("spo2", parseIntPair(data,CODE_SPO2*HEAD_LENGTH,(CODE_SPO2+1)*HEAD_LENGTH)[0]);

            if (Integer.parseInt("0")== 0){
                result.put("pco2", parseIntPair(data,CODE_PCO2*HEAD_LENGTH,(CODE_PCO2+1)*HEAD_LENGTH)[0]);
            }

            result.put("sis", parseIntPair(data,CODE_SISTOLE*HEAD_LENGTH,(CODE_SISTOLE+1)*HEAD_LENGTH)[0]);


            if(Integer.parseInt("0")==0) {
                result.put("dia", parseIntPair(data, CODE_DIASTOLE * HEAD_LENGTH, (CODE_DIASTOLE + 1) * HEAD_LENGTH)[0]);
            }

            if(Integer.parseInt("0")==0) {
                // Entries read through parseFloatValues are stored as Float and those read through
                // parseIntPair as Integer, so a reader has to cast according to the key.
                result.put("cbg", parseFloatValues(data, CODE_CBG * HEAD_LENGTH, (CODE_CBG + 1) * HEAD_LENGTH)[0]);
            }

            if(Integer.parseInt("0")==0) {
                result.put("hgb", parseFloatValues(data, CODE_HGB * HEAD_LENGTH, (CODE_HGB + 1) * HEAD_LENGTH)[0]);
            }

            if(Integer.parseInt("0")==0) {
                result.put("po2", parseIntPair(data, CODE_PO2 * HEAD_LENGTH, (CODE_PO2 + 1) * HEAD_LENGTH)[0]);
            }

            if(Integer.parseInt("0")==0) {
                result.put("hct", parseFloatValues(data, CODE_HCT * HEAD_LENGTH, (CODE_HCT + 1) * HEAD_LENGTH)[0]);
            }

            if(Integer.parseInt("0")==0) {
                result.put("co", parseFloatValues(data, CODE_CO * HEAD_LENGTH, (CODE_CO + 1) * HEAD_LENGTH)[0]);
            }

            if(Integer.parseInt("0")==0) {
                result.put("map", parseIntPair(data, CODE_MAP * HEAD_LENGTH, (CODE_MAP + 1) * HEAD_LENGTH)[0]);
            }

            if(Integer.parseInt("0")==0) {
                result.put("ph", parseFloatValues(data, CODE_PH * HEAD_LENGTH, (CODE_PH + 1) * HEAD_LENGTH)[0]);
            }

            if(Integer.parseInt("0")==0) {
                result.put("co2", parseIntPair(data, CODE_CO2 * HEAD_LENGTH, (CODE_CO2 + 1) * HEAD_LENGTH)[0]);
            }

            if(Integer.parseInt("0")==0) {
                result.put("rbc", parseFloatValues(data, CODE_RBC * HEAD_LENGTH, (CODE_RBC + 1) * HEAD_LENGTH)[0]);
            }

            if(Integer.parseInt("0")==0) {
                result.put("bv", parseIntPair(data, CODE_BV * HEAD_LENGTH, (CODE_BV + 1) * HEAD_LENGTH)[0]);
            }

            if(Integer.parseInt("0")==0) {
                result.put("sv", parseFloatValues(data, CODE_SV * HEAD_LENGTH, (CODE_SV + 1) * HEAD_LENGTH)[0]);
            }

            if(Integer.parseInt("0")==0) {
                result.put("hba1c", parseFloatValues(data, CODE_HBA1C * HEAD_LENGTH, (CODE_HBA1C + 1) * HEAD_LENGTH)[0]);
            }

            if(Integer.parseInt("0")==0) {
                result.put("o2", parseFloatValues(data, CODE_O2 * HEAD_LENGTH, (CODE_O2 + 1) * HEAD_LENGTH)[0]);
            }
            if(Integer.parseInt("0")==0) {
                result.put("wbc", parseFloatValues(data, CODE_WBC * HEAD_LENGTH, (CODE_WBC + 1) * HEAD_LENGTH)[0]);
            }
            if(Integer.parseInt("0")==0) {
                result.put("plt", parseIntPair(data, CODE_PLT * HEAD_LENGTH, (CODE_PLT + 1) * HEAD_LENGTH)[0]);
            }
            if(Integer.parseInt("0")==0) {
                result.put("k", parseFloatValues(data, CODE_K * HEAD_LENGTH, (CODE_K + 1) * HEAD_LENGTH)[0]);
            }
            if(Integer.parseInt("0")==0) {
                result.put("na", parseIntPair(data, CODE_NA * HEAD_LENGTH, (CODE_NA + 1) * HEAD_LENGTH)[0]);
            }
            if(Integer.parseInt("0")==0) {
                result.put("ca", parseFloatValues(data, CODE_CA * HEAD_LENGTH, (CODE_CA + 1) * HEAD_LENGTH)[0]);
            }
            if(Integer.parseInt("0")==0) {
                result.put("cl", parseIntPair(data, CODE_CL * HEAD_LENGTH, (CODE_CL + 1) * HEAD_LENGTH)[0]);
            }
            if(Integer.parseInt("0")==0) {
                result.put("bili", parseFloatValues(data, CODE_BILI * HEAD_LENGTH, (CODE_BILI + 1) * HEAD_LENGTH)[0]);
            }
            if(Integer.parseInt("0")==0) {
                result.put("alb", parseFloatValues(data, CODE_ALB * HEAD_LENGTH, (CODE_ALB + 1) * HEAD_LENGTH)[0]);
            }
            if(Integer.parseInt("0")==0) {
                result.put("hpi", parseIntPair(data, CODE_HPI * HEAD_LENGTH, (CODE_HPI + 1) * HEAD_LENGTH)[0]);
            }

            if(Integer.parseInt("0")==0) {
                result.put("bloodvelocity", parseIntPair(data, CODE_BVEL * HEAD_LENGTH, (CODE_BVEL + 1) * HEAD_LENGTH)[0]);
            }
            if(Integer.parseInt("0")==0) {
                result.put("bicarbonate", parseFloatValues(data, CODE_LA * HEAD_LENGTH, (CODE_LA + 1) * HEAD_LENGTH)[0]);
            }
            if(Integer.parseInt("0")==0) {
                result.put("svo2", parseIntPair(data, CODE_SVO2 * HEAD_LENGTH, (CODE_SVO2 + 1) * HEAD_LENGTH)[0]);
            }

            return result;
        }

        /**
         * Initialize chart attributes
         */
        public static void initChart(Context context,LineChart mChart,int color1,int color2, float lineWidth){
            mChart.setDrawGridBackground(false);
            com.github.mikephil.charting.components.Legend legend = null;
            XAxis xAxis = null;
            YAxis rightAxis = null;
            YAxis leftAxis = null;
            LineDataSet set1 = null;
            LineDataSet set2 = null;
            LineData data = null;
            // Matches the 300-point sweep width used by refreshChart and refreshChartMirrored; x
            // labels run from "0" to "299".
            int pointerSize = 300;


            if (Integer.parseInt("0") == 0) {
                legend = mChart.getLegend();
                legend.setEnabled(false);

                mChart.setHighlightEnabled(false);

                mChart.setTouchEnabled(false);

                mChart.setDragEnabled(false);
                mChart.setScaleEnabled(false);
                mChart.setScaleXEnabled(false);
                mChart.setScaleYEnabled(false);

                mChart.setPinchZoom(false);
                rightAxis = mChart.getAxisRight();
                rightAxis.setEnabled(false);

                xAxis = mChart.getXAxis();
                xAxis.setEnabled(false);
                xAxis.setDrawGridLines(false);
                xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
                xAxis.setDrawAxisLine(false);

                leftAxis = mChart.getAxisLeft();
                leftAxis.setEnabled(false);
                leftAxis.setStartAtZero(false);
                leftAxis.setDrawGridLines(true);
                leftAxis.setDrawAxisLine(true);
            }

            mChart.setDescription("");




            ArrayList<String> xVals = new ArrayList<String>();
            for (int i = 0; i < pointerSize; i++) {
                xVals.add((i) + "");
            }

            ArrayList<Entry> yVals = null;
            ArrayList<Entry> yVals2 = null;

            if (Integer.parseInt("0") == 0) {
                yVals = new ArrayList<Entry>();
                set1 = new LineDataSet(yVals, "");
                set1.T();
            }

            if (Integer.parseInt("0") == 0) {
                set1.setColor(color1);
            }

            if (Integer.parseInt("0") == 0) {
                set1.setLineWidth(lineWidth);
            }

            if (Integer.parseInt("0") == 0) {
                set1.setDrawCircles(false);
            }
            if (Integer.parseInt("0") == 0) {
                set1.setDrawCubic(false);
            }
            if (Integer.parseInt("0") == 0) {
                set1.setDrawValues(false);
            }



            if (Integer.parseInt("0") == 0) {
                yVals2 = new ArrayList<Entry>();
                set2 = new LineDataSet(yVals2, "");
                set2.T();
            }

            if (Integer.parseInt("0") == 0) {
                set2.setColor(color2);
            }

            if (Integer.parseInt("0") == 0) {
                set2.setLineWidth(lineWidth);
            }

            if (Integer.parseInt("0") == 0) {
                set2.setDrawCircles(false);
            }
            if (Integer.parseInt("0") == 0) {
                set2.setDrawCubic(false);
            }
            if (Integer.parseInt("0") == 0) {
                set2.setDrawValues(false);
            }

            ArrayList<LineDataSet> dataSets = null;

            if (Integer.parseInt("0") == 0) {
                dataSets = new ArrayList<LineDataSet>();
            }

            // The add order fixes the indices: set1 (color1) is data set 0 and set2 (color2) is
            // data set 1. The refresh methods address the sets only by these indices.
            if (Integer.parseInt("0") == 0) {
                dataSets.add(set1);


            }

            if (Integer.parseInt("0") == 0) {
                dataSets.add(set2);
            }

            // create a data object with the datasets
            if (Integer.parseInt("0") == 0) {
                data = new LineData(xVals, dataSets);
            }

            if (Integer.parseInt("0") == 0) {
                mChart.setData(data);
            }

        }




        /**
         * Empties the Y values of both data sets created by initChart. getLineData() must already
         * be set, which initChart does.
         */
        static public void clearChart(LineChart mChart) {
            LineDataSet set1 ;
            LineDataSet set2;

            set1 = mChart.getLineData().getDataSetByIndex(0);
            set1.getYVals().clear();

            set2 = mChart.getLineData().getDataSetByIndex(1);
            set2.getYVals().clear();
        }

        /**
         * Redraws a sweeping trace from yValue up to and including index pointerIndex + 1, in
         * 300-point blocks. Block k (entries 300k to 300k + 299) always goes to data set k % 2, so
         * the two colors alternate from sweep to sweep. The newest block is drawn up to the newest
         * point, and the previous block is kept only from 30 points past the current position,
         * which leaves a gap. Returns false, changing nothing, when pointerIndex + 1 is not a
         * valid index of yValue.
         */
        public static boolean refreshChart (LineChart mChart, ArrayList<Entry> yValue, int pointerIndex) {
            int blockNum = 0, leftAmount = 0;
            int pointerSize = 300;

            LineDataSet set1 = null;
            LineDataSet set2 = null;




            // The loops below read up to index pointerIndex + 1, so pointerIndex may be at most
            // yValue.size() - 2.
            if (pointerIndex > yValue.size() - 2) {
                SafeLog.error("MeasurementManager", "refresh chart pointerIndex > (temYVals.size())");
                return false;
            }

            set1 = mChart.getLineData().getDataSetByIndex(0);
            // Both sets are emptied first, so each call rebuilds the display from yValue alone.
            set1.getYVals().clear();

            set2 = mChart.getLineData().getDataSetByIndex(1);
            set2.getYVals().clear();


            // A pointerIndex of -2 or less leaves both data sets empty and still returns true.
            if (pointerIndex + 2 > 0) {
                // First sweep: entries 0 to pointerIndex + 1 all belong to block 0, which is data
                // set 0.
                if (pointerIndex + 2 < pointerSize) {
                    for (int i = 0; i < pointerIndex + 2; i++) {
                        mChart.getLineData().getDataSetByIndex(0).addEntry(yValue.get(i));
                    }
                } else {
                    // A zero remainder means the newest point closes block blockNum - 1. That full
                    // block is shown alone in data set (blockNum - 1) % 2, and the other set stays
                    // empty. Example: pointerIndex 598 gives blockNum 2, so entries 300 to 599 go
                    // to data set 1.
                    leftAmount = (pointerIndex + 2) % pointerSize;
                    if (leftAmount == 0) {
                        blockNum = (pointerIndex + 2) / pointerSize;
                        if (blockNum % 2 == 0) {
                            for (int i = pointerIndex - 300 + 2; i < pointerIndex + 2; i++){
                                mChart.getLineData().getDataSetByIndex(1).addEntry(yValue.get(i));
                            }
                            mChart.getLineData().getDataSetByIndex(0).getYVals().clear();
                        } else {

                            for (int i = pointerIndex - 300 + 2; i < pointerIndex + 2; i++){
                                mChart.getLineData().getDataSetByIndex(0).addEntry(yValue.get(i));
                            }
                            mChart.getLineData().getDataSetByIndex(1).getYVals().clear();
                        }
                    } else {
                        // Example: pointerIndex 648 gives 650 points, blockNum 2 and leftAmount
                        // 50. Entries 600 to 649 go to data set 0 and entries 380 to 599 to data
                        // set 1.
                        blockNum = (pointerIndex + 2) / pointerSize;
                        // the current sweep goes to the data set picked by the block's parity
                        for (int j = blockNum * pointerSize; j < pointerIndex + 2; j++){
                            if ((blockNum % 2) == 0)
                                mChart.getLineData().getDataSetByIndex(0).addEntry(yValue.get(j));
                            else
                                mChart.getLineData().getDataSetByIndex(1).addEntry(yValue.get(j));
                        }

                        // the previous sweep stays in the other data set, starting 30 points past the current position
                        int start = pointerSize * (blockNum - 1) + leftAmount + 30;
                        int end = pointerSize * blockNum - 1;

                        // With a leftAmount of 270 or more, start passes end, so only the current
                        // sweep is shown.
                        if(start <= end) {
                            for (int i = start; i <= end; i++) {
                                if (blockNum % 2 == 0) {
                                    mChart.getLineData().getDataSetByIndex(1).addEntry(yValue.get(i));
                                } else {
                                    mChart.getLineData().getDataSetByIndex(0).addEntry(yValue.get(i));
                                }
                            }
                        }
                        return true;
                    }
                }
            }

            return true;
        }

        /**
         * Fills data sets 0 and 1 of cProvider by the same block rules as refreshChart, and
         * returns false under the same condition and true otherwise. The previous-sweep loop needs
         * no separate bound check because it runs zero times when its start exceeds 300 * blockNum
         * - 1.
         */
        public static boolean refreshChartMirrored(LineChart cProvider, ArrayList<Entry> yValue, int pointerIndex, boolean left) {

            int blockNum = 0, leftAmount = 0;



            if (pointerIndex > yValue.size() - 2) {
                SafeLog.error("MeasurementManager", "refresh chart pointerIndex > (temYVals.size())-2");
                return false;
            }


            // Both sets are emptied before refilling, as in refreshChart.
            cProvider.getLineData().getDataSetByIndex(0).getYVals().clear();
            cProvider.getLineData().getDataSetByIndex(1).getYVals().clear();


            if (pointerIndex + 2 > 0) {
                if (pointerIndex + 2 < 300) {
                    for (int i = 0; i < pointerIndex + 2; i++) {
                        cProvider.getLineData().getDataSetByIndex(0).addEntry(yValue.get(i));
                    }
                } else {
                    leftAmount = (pointerIndex + 2) % 300;
                    if (leftAmount == 0) {
                        blockNum = (pointerIndex + 2) / 300;
                        if (blockNum % 2 == 0) {
                            for (int i = pointerIndex - 300 + 2; i < pointerIndex + 2; i++) {
                                cProvider.getLineData().getDataSetByIndex(1).addEntry(yValue.get(i));
                            }
                            cProvider.getLineData().getDataSetByIndex(0).getYVals().clear();

                        } else {
                            for (int i = pointerIndex - 300 + 2; i < pointerIndex + 2; i++) {
                                cProvider.getLineData().getDataSetByIndex(0).addEntry(yValue.get(i));
                            }
                            cProvider.getLineData().getDataSetByIndex(1).getYVals().clear();
                        }
                    } else {
                        blockNum = (pointerIndex + 2) / 300;
                        // the current sweep goes to the data set picked by the block's parity
                        for (int j = blockNum * 300; j < pointerIndex + 2; j++) {
                            if (blockNum % 2 == 0) {
                                cProvider.getLineData().getDataSetByIndex(0).addEntry(yValue.get(j));
                            } else {
                                cProvider.getLineData().getDataSetByIndex(1).addEntry(yValue.get(j));
                            }
                        }
                        // the previous sweep stays in the other data set, starting 30 points past the current position
                        for (int i = 300 * (blockNum - 1) + leftAmount + 30; i <= 300 * blockNum - 1; i++) {
                            if (blockNum % 2 == 0) {
                                cProvider.getLineData().getDataSetByIndex(1).addEntry(yValue.get(i));
                            } else {
                                cProvider.getLineData().getDataSetByIndex(0).addEntry(yValue.get(i));
                            }
                        }
                        return true;
                    }
                }
            }

            return true;
        }


        /**
         * Decodes the record between from and to, one 12-byte slot, and returns {scaled value,
         * status}. The scaling is chosen by from / HEAD_LENGTH, so from must be the start of a
         * slot.
         */
        static float[] parseFloatValues(byte[] data, int from, int to){
            int [] single = null;

            // error is always 0, so copy is always taken.
            int error = Integer.parseInt("0");

            byte[] copy = null ;

            if (error == 0){
                copy = Arrays.copyOfRange(data, from, to);
            }

            single = decodeBlock(copy);

            // an item with status 1 carries no value
            int value = single[2] != 1 ? single[0] : 0;

            float scaled;

            // CBG and LA divide word 0 by 10, WBC divides it by 100, and K, CA, BILI and ALB keep
            // it unchanged. HCT, PH and RBC divide the status-masked value by 100, and every other
            // slot divides it by 10. Example: a PH word of 735 gives 7.35, and a CBG word of 56
            // gives 5.6.
            switch (from/HEAD_LENGTH){

                case CODE_CBG:
                case CODE_LA:
                    scaled = calcRatio(single[0], 10, 1);
                    break;

                case CODE_HCT:
                case CODE_PH:
                case CODE_RBC:
                    scaled = calcRatio(value, 100, 2);
                    break;

                case CODE_WBC:
                    scaled = calcRatio(single[0], 100, 1);
                    break;

                case CODE_K:
                case CODE_CA:
                case CODE_BILI:
                case CODE_ALB:
                    scaled = calcRatio(single[0], 1, 1);
                    break;

                default:
                    scaled = calcRatio(value, 10, 1);
                    break;

                }

            float[] result = new float[2];
            result[0]=scaled ;
            // The status is returned widened to float; callers compare it with 1.
            result[1]=single[2];

            return result;
            }




        /**
         * Returns {value, status} for one 12-byte slot. When the status is 1 the value stays 0;
         * otherwise it is word 0, unscaled.
         */
        static int[] parseIntPair(byte[] data, int from, int to){

            int [] single = null;

            byte[] copy = null;
            if (Integer.parseInt("0")== 0) {
                copy = Arrays.copyOfRange(data, from, to);
            }

            single = decodeBlock(copy);

            int[] result = null;

            if (((single[2] == 1)  ? 1 : 0) !=0){
                result = new int[2];
                result[1]=single[2];

            }else{
                result = new int[2];
                result[0]=single[0];
                result[1]=single[2];

            }

            return result;

        }

        /**
         * Maps each sample with fixed bounds instead of the data's own range: y = 177 - 60 * raw /
         * 275 with integer division. Raw 0 gives 177, raw 275 gives 117 and raw 100 gives 156,
         * while samples above 275 go below 117. Returns null if MeasurementTools.IOException is
         * caught.
         */
        public static int[] decodeAltWave (byte data[] , int length){

            int raw[]=null ;

            try{
                if (Integer.parseInt("0")==0){

                    raw= new int [length/2];
                }

                int result[] = null;

                if (Integer.parseInt("0")==0){
                    result=new int[length/2];
                }

                for (int i=0;i<length;i+=2){
                    raw[i/2]= UInt16.combine(data[i+1],data[i]);
                }

                for (int i = 0; i < raw.length; i++) {
                    if (Integer.parseInt("0")== 0){
                        result[i] = (int)(yAxisOffset - (yAxisMax * raw[i] / 275));
                    }
                }
                return result;

            } catch (MeasurementTools.IOException ex) {
                return null;
            }
        }




        /**
         * Splits the samples at the first occurrence of the global minimum and of the global
         * maximum and scales three parts separately. The stretch between the two extremes uses the
         * full min..max range, and the parts before and after use local bounds. Each part
         * therefore fills the 117 to 177 band as far as its own bounds allow.
         */
        public static int[] decodeWaveMinMax(byte data[], int length){

            int raw[]= new int[length/2];
            for ( int i = 0; i<length; i+= 2){

                raw[i/2] = UInt16.combine(data[i+1], data[i]);
            }

            int[] result;
            if(Integer.parseInt("0")==0){
                result = new int[raw.length];
            } else{
                result=null;
            }

            int min_indx = Integer.parseInt("0")!=0?1:0, max_indx=Integer.parseInt("0")!=0?1:0, min = Integer.parseInt("0")!=0?1:raw[0], max= Integer.parseInt("0")!=0?1:raw[0], extr2, extr3, den;
            // Strict comparisons keep the first index of each extreme.
            for (int i=0; i < raw.length; i++){
                if(min>raw[i]){
                   min=raw[i] ; min_indx = i ;
                }
                if(max < raw[i]){
                    max=raw[i] ;
                    max_indx=i;
                }

            }

            // bounds used to scale the part before the first and after the second extreme
            int headTop, headBottom, tailTop, tailBottom;

            // Rising case, with the minimum first. extr2 is the highest sample before the minimum;
            // if it lies less than a third of the full range above min, the head is scaled by the
            // full range instead. extr3 is the lowest sample from the maximum on; if it lies less
            // than a third of the range below max, it falls back to min.
            if (min_indx < max_indx) {
                int err = 3;

                extr2 = Integer.parseInt("0")!=0?1:raw[0];
                for (int i =0; i<min_indx ; i++)
                    if(raw[i] > extr2)
                        extr2=raw[i];
                if ((Integer.parseInt("0")!=0? 1:(extr2 - min))*err < (max - min))
                    extr2 = max;
                extr3=raw[max_indx];
                for(int i= max_indx; i<raw.length ; i++){
                    if(raw[i] < extr3)
                        extr3=raw[i];
                }

                if ((Integer.parseInt("0")!=0? 1:(max - extr3))*err < (max - min))
                    extr3 = min;

                if(max == extr3) {
                    SafeLog.debug("MeasurementManager", new StringBuilder().append(Integer.parseInt("0")!=0?1:"ppw minppwIndex < maxppwIndex extr3= ").append(Integer.parseInt("0")!=0?1:max).append("  extr2=  ").append(Integer.parseInt("0")!=0?1:extr3).toString());
                }

                headTop = extr2;
                headBottom = min;
                tailTop = max;
                tailBottom = extr3;

            }else{

                    // Falling or flat case, with the maximum first or at the same index. extr2 is
                    // the lowest sample before the maximum and extr3 the highest from the minimum
                    // on, each replaced by min or max under the same one-third rule. A flat input
                    // lands here with both indices 0 and maps every sample to 177.
                    int err=3 ;
                    extr2= Integer.parseInt("0")!=0 ? 1:raw[0] ;
                    for (int i= 0; i< max_indx ; i++)
                        if(raw[i] < extr2)
                            extr2 = raw[i];

                   if((Integer.parseInt("0")!=0 ? 1:(max - extr2))*err < (max - min))
                        extr2=min;

                    int temp = 0;
                    extr3=raw[min_indx];
                     for(int i =min_indx; i< raw.length; i++)
                        if(raw[i]>extr3)
                            extr3=raw[i];

                        if((Integer.parseInt("0")!=0 ? 1:(extr3-min))*err<(max - min))
                        extr3=max;

                    headTop = max;
                    headBottom = extr2;
                    tailTop = extr3;
                    tailBottom = min;

                            // The swap makes min_indx the earlier extreme and max_indx the later
                            // one, which the three scaling loops below rely on.
                            temp = max_indx ;
                        max_indx=min_indx ;
                       min_indx=temp ;


                    }


            // Head: samples before the earlier extreme. In each part a zero span becomes 1, so a
            // flat part maps to 177. Example: for raw {50, 10, 200, 80}, min 10 is at index 1 and
            // max 200 at index 2. extr2 is 50, and (50 - 10) * 3 = 120 is less than 190, so extr2
            // becomes 200. extr3 is 80, and 360 is not less than 190, so it is kept. The output is
            // 177 - 40 * 60 / 190 = 165, then 177, 117, and 177 for the tail.
            den = headTop - headBottom;
            den=den ==0 ? 1: den ;
            for(int i =0; i<min_indx ; i++){
                result[i]=(int) (yAxisOffset - (((raw[i] - headBottom)*yAxisMax)/den));
            }

            den=max-min;
            den=den ==0 ? 1: den ;
            // Middle: both extremes included, scaled by the full range, so min maps to 177 and max
            // to 117.
            for (int i = min_indx; i<=max_indx ; i++){
                result[i]=(int) (yAxisOffset - (((raw[i] -min)*yAxisMax)/den));
            }

            den= tailTop - tailBottom;
            den=den ==0 ? 1: den ;
            // Tail: samples after the later extreme, scaled between tailBottom and tailTop.
            for (int i = max_indx+1 ; i < raw.length ; i++){
                result[i] =(int) (yAxisOffset - (((raw[i] - tailBottom)*yAxisMax)/den));

            }

            return result;
        }

        /**
         * Returns dividend / divisor as a float, built from the integer quotient plus the remainder
         * share. For example, (735, 100, 1) gives 7 + 35/100 = 7.35. With decimals == 0 only the
         * integer quotient is kept, and dividend == 0 always returns 0.
         */
        private static float calcRatio(int dividend, int divisor , int decimals){
            float ratio ;

            ratio=0 ;

            if((dividend==0)){
                ratio=0;}

            else if (decimals==0){
                ratio=dividend/divisor;}

            else {
                // Adds the float remainder share to the integer quotient. Any decimals value other
                // than 0 gives the same result.
                ratio = (dividend/divisor) + ((float) dividend % divisor) / divisor;
            }
            return ratio;
        }


        /**
         * from is a slot code here, not a byte offset. The fifteen codes listed are formatted as
         * floats and every other code as an integer. Null or empty data gives "-.-", and a caught
         * MeasurementTools.IOException gives null.
         */
        public static String formatDisplay(byte[] data, int from){

            try {
                if ((data==null || data.length==0)){
                    return "-.-";
                }
                boolean floatValue =(from==CODE_RBC)|
                (from==CODE_HGB)|
                (from==CODE_PH)|
                (from==CODE_CO)|
                (from==CODE_CBG)|
                (from==CODE_HCT)|
                (from==CODE_SV)|
                (from==CODE_O2)|
                (from==CODE_HBA1C)|
                (from==CODE_LA)|
                (from==CODE_WBC)|
                (from==CODE_K)|
                (from==CODE_CA) |
                (from==CODE_BILI) |
                        (from==CODE_ALB);
                if (floatValue){
                    return formatFloatValue(data,from);
                }else{
                    return formatIntValue(data,from);
                }
            } catch (MeasurementTools.IOException ex) {
                return null;
            }

        }


        /**
         * Uses the same code split as formatDisplay: float codes go through getFloatValue, and the
         * rest through getStatusCode, widened to float. Missing data gives -1.
         */
        public static float getValue(byte[] data, int from){
            if ( (data==null || data.length==0)){
                return -1;
            }

            boolean flagValue=(from==CODE_RBC)|
                    (from == CODE_HGB)|
                    (from==CODE_PH)|
                    (from==CODE_CO)|
                    (from==CODE_CBG)|
                    (from==CODE_HCT)|
                    (from==CODE_SV)|
                    (from==CODE_O2)|
                    (from==CODE_HBA1C)|
                    (from==CODE_LA)|
                    (from==CODE_WBC)|
                    (from==CODE_K)|
                    (from==CODE_CA)|
                    (from==CODE_BILI)|
                    (from==CODE_ALB);

            if (flagValue){
                return getFloatValue(data,from);
            }else {
                return getStatusCode(data,from);
            }

        }

        // Returns the item's value, 0 when its status is 1 and -1 when there is no data
        static int getStatusCode(byte []data, int from){
            try {
                if ((data==null || data.length==0))
                {
                    return -1;
                }

                int[] pair = parseIntPair(data,from*HEAD_LENGTH,(from+1)*HEAD_LENGTH) ;

                int value=1 ;
                int status =1 ;

                if (Integer.parseInt("0")==0){
                    value= pair[0];
                    status=pair[1];
                }

                if (status!=1){
                    return value ;

                }else
                    return 0 ;
            } catch (MeasurementTools.IOException ex) {
                return 0;
            }
        }


        /**
         * Float counterpart of getStatusCode. Returns the scaled value from parseFloatValues, 0
         * when the status is 1, -1 for null or empty data, and 0 if MeasurementTools.IOException
         * is caught.
         */
        static float getFloatValue(byte [] data,int from){
            try {
                if ((data==null || data.length==0))
                {
                    return -1;
                }

                float []pair= parseFloatValues(data,from*HEAD_LENGTH,(from+1)*HEAD_LENGTH) ;

                float value= 1 ;
                float status =1 ;

                if (Integer.parseInt("0")==0){
                    value= pair[0];
                    status=pair[1];
                }

                if (status!=1){
                    return value ;

                }else
                    return 0 ;
            } catch (MeasurementTools.IOException ex) {
                return 0;
            }

        }


        /**
         * Shows the integer value as text only when it is non-zero and its status is not 1; every
         * other case gives "-.-".
         */
        private static String formatIntValue(byte []data,int from){
            int []pair ;
            pair= null ;


            int value=1 ;
            int status =1 ;

            if (data==null ||data.length==0){
                return "-.-";
            }

            pair=parseIntPair(data,from*HEAD_LENGTH,(from+1)*HEAD_LENGTH);

            if (Integer.parseInt("0")==0){
                value= pair[0];
            }

            status=pair[1];

            if ((value!=0) && (status!=1)) {

                    return String.valueOf(value);

            }else {
                return "-.-";
            }

        }

        /**
         * Renders a scaled float for display, giving "-.-" for status 1 and for the out-of-range
         * or zero cases checked below.
         */
        private static String formatFloatValue(byte [] data,int from){
            float  []pair ;
            pair= null ;

            float value=1 ;
            float status =1 ;

            if (data==null ||data.length==0){
                return "-.-";
            }

            pair=parseFloatValues(data,from*HEAD_LENGTH,(from+1)*HEAD_LENGTH);
            if (Integer.parseInt("0")==0){
                value= pair[0];
            }

            status=pair[1];

            if((int) status != 1) {

                // PH and RBC always get two decimals through Formatter, which uses the default
                // locale, so the decimal separator follows the device settings. Example: 7.35
                // prints "7.35", and a zero is printed too.
                if(from==CODE_PH) {
                    Formatter fmt = new Formatter();
                    Object[] arg = new Object[1];
                    arg[0] = pair[0];
                    return fmt.format("%.2f", arg).toString();

                }else if(from==CODE_RBC){
                    Formatter fmt = new Formatter();
                    Object[] arg = new Object[1];
                    arg[0] = pair[0];
                    return fmt.format("%.2f", arg).toString();
                }
                else if (from==CODE_HBA1C){
                    // HbA1c is shown only from 3 to 10 inclusive. Example: a word of 65 scales to
                    // 6.5 and prints "6.5", while 2.9 or 10.1 give "-.-".
                    if(!((value<3) || (value > 10))){
                        return String.valueOf(value);

                    } else{
                        return "-.-" ;
                    }

                }else{
                     // For the remaining float codes, a zero value shows "-.-". HCT is truncated
                     // to an integer: a word of 4250 scales to 42.5 and prints "42".
                     if (value==0.0F){
                        return "-.-" ;

                    }else if(from== CODE_HCT){
                        return String.valueOf((int)value);

                    }
                    else{
                        return String.valueOf(value) ;

                    }
                }
            }  else{
                return "-.-" ;

            }

        }


    }
