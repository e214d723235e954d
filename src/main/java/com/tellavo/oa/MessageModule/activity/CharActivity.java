/*
 * Builds a fixed demo line chart once, in onCreate. It loads the layout, styles the chart, its
 * bottom X axis and its left Y axis, fills two hard-coded series of nineteen points each, and
 * hands both series to the chart as one LineData. Nothing is read from outside, and no state
 * outlives the call. The first series gets the full styling (smooth curve, dashed vertical
 * highlight, custom value formatter), while the second keeps the library defaults apart from its
 * label.
 */
package com.tellavo.oa.MessageModule.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.tellavo.oa.MessageModule.fragment.FundsMarker;
import com.tellavo.oa.R;

import java.util.ArrayList;
import java.util.List;

public class CharActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_char);

        LineChart chart = findViewById(R.id.chart1);

        // The description text and position are set, but the description is then disabled, so no
        // description label is drawn.
        Description description = chart.getDescription();
        description.setText("1");
        description.setPosition(100,100);
        description.setEnabled(false);
        // Touch and drag stay on while axis scaling is off. With highlight-per-drag, sliding a
        // finger across the plot moves the highlighted point, and FundsMarker is drawn at that
        // point.
        chart.setTouchEnabled(true);
        chart.setDragEnabled(true);
        chart.setScaleEnabled(false);
        chart.setHighlightPerDragEnabled(true);
        chart.setDoubleTapToZoomEnabled(true);
        // This text is shown only while the chart holds no data, that is, until setData at the end
        // of this method.
        chart.setNoDataText("meiyoushuju!!!!!!!!!!!!!");
        chart.setMarker(new FundsMarker(this));
        // The X range is pinned to 0–20 while the entries stop at x=18, so the last two units stay
        // empty on the right. setLabelCount(8, false) asks for about eight labels without forcing
        // that exact count.
        XAxis xAxis = chart.getXAxis();
        //轴最大值
        xAxis.setAxisMaximum(20);
        //轴最小值
        xAxis.setAxisMinimum(0);
        //轴线显示位置
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        //网格线
        xAxis.setDrawGridLines(false);
        //轴线颜色
        xAxis.setAxisLineColor(0xFF5BC5C7);
        //轴线宽度
        xAxis.setAxisLineWidth(1);
        //label个数
        xAxis.setLabelCount(8,false);

        //获取左侧Y轴
        YAxis axisLeft = chart.getAxisLeft();
        //Y轴最大值
        axisLeft.setAxisMaximum(100);
        //Y轴最小值
        axisLeft.setAxisMinimum(0);
        //轴线颜色
        axisLeft.setAxisLineColor(0xFF5BC5C7);
        //轴线宽度
        axisLeft.setAxisLineWidth(1);

        // The fixed 0–100 Y range covers every hard-coded value; the highest in either series is
        // 98.
        axisLeft.setGridColor(0xFFE0E0E0);
        //label个数
        axisLeft.setLabelCount(5);
        //轴顶部留白（百分比）
        axisLeft.setSpaceTop(50);
        //轴底部留白（百分比）
        axisLeft.setSpaceBottom(50);
        //获取右侧Y轴
        YAxis axisRight = chart.getAxisRight();
        // Only the left axis shows values; the right axis is hidden.
        axisRight.setEnabled(false);

        // In the first series, x runs from 0 to 18 in steps of 1 with one entry per x, added in
        // ascending x order, and y lies between 0 and 98.
        List<Entry> list = new ArrayList<>();
        list.add(new Entry(0,0));
        list.add(new Entry(1,70));
        list.add(new Entry(2,34));
        list.add(new Entry(3,78));
        list.add(new Entry(4,32));
        list.add(new Entry(5,20));
        list.add(new Entry(6,24));
        list.add(new Entry(7,83));
        list.add(new Entry(8,73));
        list.add(new Entry(9,20));
        list.add(new Entry(10,56));
        list.add(new Entry(11,98));
        list.add(new Entry(12,23));
        list.add(new Entry(13,57));
        list.add(new Entry(14,58));
        list.add(new Entry(15,95));
        list.add(new Entry(16,46));
        list.add(new Entry(17,27));
        list.add(new Entry(18,24));


        // The second series uses the same x positions 0–18, so both lines match point for point
        // along the X axis; its y values run from 9 to 98.
        List<Entry> list1 = new ArrayList<>();
        list1.add(new Entry(0,34));
        list1.add(new Entry(1,26));
        list1.add(new Entry(2,85));
        list1.add(new Entry(3,25));
        list1.add(new Entry(4,58));
        list1.add(new Entry(5,56));
        list1.add(new Entry(6,98));
        list1.add(new Entry(7,13));
        list1.add(new Entry(8,35));
        list1.add(new Entry(9,75));
        list1.add(new Entry(10,52));
        list1.add(new Entry(11,46));
        list1.add(new Entry(12,52));
        list1.add(new Entry(13,34));
        list1.add(new Entry(14,84));
        list1.add(new Entry(15,9));
        list1.add(new Entry(16,34));
        list1.add(new Entry(17,77));
        list1.add(new Entry(18,84));

        // The styling calls below apply only to this first series; its label is what the legend
        // shows.
        LineDataSet lineDataSet = new LineDataSet(list,"月消费");
        //数据线宽
        lineDataSet.setLineWidth(1.5f);
        //数据点半径
        lineDataSet.setCircleRadius(2);
        //数据点颜色
        lineDataSet.setCircleColor(0xFF32B6B8);
        //数据点不绘制内部圆孔
        lineDataSet.setDrawCircleHole(false);
        //数据线模式
        lineDataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        //曲线弯曲程度
        lineDataSet.setCubicIntensity(0.1f);
        //不绘制数值
        lineDataSet.setDrawValues(false);
        //绘制数值的颜色 如果setDrawValues(false)则这个颜色设置不起作用
        lineDataSet.setValueTextColor(Color.RED);
        //绘制数值字体大小 如果setDrawValues(false)则这个大小设置不起作用
        lineDataSet.setValueTextSize(9f);
        //选中横、竖线颜色
        lineDataSet.setHighLightColor(0xAA5BC5C7);
        //选中的线宽
        lineDataSet.setHighlightLineWidth(1);
        //选中线是虚线
        lineDataSet.enableDashedHighlightLine(10,5,0);
        //lengend显示为线
        lineDataSet.setForm(Legend.LegendForm.LINE);
        //lengend大小
        lineDataSet.setFormSize(10);
        //线的宽度
        lineDataSet.setFormLineWidth(1.5f);
        //隐藏水平线
        lineDataSet.setDrawHorizontalHighlightIndicator(false);

        // Sets this series' line colors to a list of red and green.
        lineDataSet.setColors(new int[]{Color.RED,Color.GREEN});

        // Each value is formatted as its number followed by the literal suffix "ff", so 70.0
        // becomes "70.0ff". Every call also prints the value, entry and data set index to standard
        // output.
        lineDataSet.setValueFormatter(new IValueFormatter() {
            @Override
            public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                System.out.println(value+"    "+entry+"   "+dataSetIndex+"   ");

                return value+"ff";

            }
        });


        // The second series is built with the library's default styling, changing only its label.
        LineDataSet lineDataSet1 = new LineDataSet(list1,"月消费2");
        // Both series go into one LineData so they share the axes. setData comes last, after all
        // styling, so the chart is drawn with the final settings.
        LineData lineData = new LineData();
        lineData.addDataSet(lineDataSet);
        lineData.addDataSet(lineDataSet1);
        chart.setData(lineData);

    }
}
