/*
 * Draws a filled circle behind centered text, with the circle's color picked from a ten-entry
 * palette by the last digit of an account string. The constructors read text, color and size from
 * the MyTextView attributes into two paints. onMeasure saves the spec sizes that onDraw uses for
 * the circle and text. setText and setLastNum change state and call invalidate to redraw.
 */
package com.example.dudumall.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.TextView;

import com.example.dudumall.R;
import com.example.dudumall.utils.DipUtilsDp;

import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Project:通用自定义控件
 */
public class XingtextView extends TextView {

    /**
     * Palette indexed by digit 0–9; entry 0 is also the fallback for a non-digit.
     */
    private String[] colorBg = {"#8a8a8a", "#b38979", "#f2725e", "#f7b55e", "#17c295",
            "#4da9eb", "#f6b45f", "#f1715e", "#13c195", "#31becf"};

    private String text;            //绘制的文字
    private int textColor;          //文字颜色
    private float textSize;         //文字大小
    private Paint txtPaint;         //文字画笔
    private Paint mPaint;           //背景画笔
    private int mWidth;  //控件宽度
    private int mHeight; // 控件高度
    private float radius;  //圆的半径
    /**
     * Stays 0, and so picks colorBg[0], until setLastNum is called.
     */
    private int lastNumber;  // 账号最后一位数字

    public XingtextView(Context context) {
        super(context);
        initview(context, null);
    }

    @Override
    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
        invalidate();
    }

    public XingtextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initview(context, attrs);
    }

    public XingtextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initview(context, attrs);
    }

    /**
     * 根据账号最后一位数字选择背景颜色
     *
     * @param account 账号
     */
    public void setLastNum(String account) {
        // Takes only the final character; an empty account makes substring throw, and a null
        // account fails on length().
        String lastchar = account.substring(account.length() - 1, account.length());
        // 正则匹配数字
        Pattern pa = Pattern.compile("[0-9]*");
        Matcher ma = pa.matcher(lastchar);
        int lastnumber = 0;
        // The pattern is tested against a single character, so it matches only a digit: "user7"
        // gives 7, "user" gives 0.
        if (ma.matches() == true) {
            lastnumber = Integer.parseInt(lastchar);
        }
        this.lastNumber = lastnumber;
        invalidate();
    }

    private void initview(Context context, AttributeSet attrs) {
        // 获取属性
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.MyTextView);
        // Indices 0, 1 and 2 are positions in R.styleable.MyTextView, so they follow that array's
        // order; defaults are white and 15dp.
        text = ta.getString(0);
        textColor = ta.getColor(1, Color.WHITE);
        textSize = ta.getDimension(2, DipUtilsDp.dip2px(context, 15));
        // The TypedArray must not be read after recycle.
        ta.recycle();//千万不能忘了这句
        //文字画笔
        txtPaint = new Paint();
        txtPaint.setAntiAlias(true);
        txtPaint.setTextSize(textSize);
        txtPaint.setColor(textColor);
        txtPaint.setTextAlign(Paint.Align.CENTER);
        txtPaint.setStrokeWidth(1);
        // 背景画笔
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.FILL);// 设置画笔为实心
        mPaint.setStrokeWidth(1);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Keeps the size part of each spec whatever its mode, not the measured dimension.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // 控件宽度
        mWidth = MeasureSpec.getSize(widthMeasureSpec);
        // 控件高度
        mHeight = MeasureSpec.getSize(heightMeasureSpec);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 绘制背景矩形
        Rect targetRect = new Rect(0, 0, mWidth, mHeight);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStrokeWidth(3);
        paint.setColor(Color.TRANSPARENT);
        // A transparent fill leaves the background rect invisible; it only supplies bounds for the
        // text.
        canvas.drawRect(targetRect, paint);
        // 绘制圆形背景
        Random rand = new Random();
        mPaint.setColor(Color.parseColor(setPaintColor(lastNumber)));
        // Integer halves: width 101 gives radius 50 and center x 50.
        radius = mWidth / 2;
        canvas.drawCircle(mWidth / 2, mHeight / 2, radius, mPaint);

        //计算文字的高度
        Paint.FontMetricsInt fontMetrics = txtPaint.getFontMetricsInt();
        // Centers the font's top-to-bottom box vertically: bounds 0..100 with top -28 and bottom 7
        // give (100 - 7 + 28) / 2 = 60.
        int baseline = (targetRect.bottom + targetRect.top - fontMetrics.bottom - fontMetrics.top) / 2;
        // 下面这行是实现水平居中，drawText对应改为传入targetRect.centerX()
        txtPaint.setTextAlign(Paint.Align.CENTER);
        // Without a text (none in the layout, setText not yet called) only the circle shows.
        if (text != null) {
            canvas.drawText(text, targetRect.centerX(), baseline, txtPaint);
        }
    }


    private String setPaintColor(int lastNumber) {
        String colorStr = colorBg[0];
        // Returns colorBg[lastNumber] for 0–9, else colorBg[0].
        for (int i = 0; i < 10; i++) {
            if (i == lastNumber) {
                colorStr = colorBg[i];
                break;
            }
        }
        return colorStr;
    }
}
