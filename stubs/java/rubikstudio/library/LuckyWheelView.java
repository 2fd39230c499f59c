// Stand-in for LuckyWheel's LuckyWheelView class (a wheel of slices that turns and stops on a chosen slice).
package rubikstudio.library;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

import rubikstudio.library.model.LuckyItem;

public class LuckyWheelView extends RelativeLayout {

    public interface LuckyRoundItemSelectedListener {
        void LuckyRoundItemSelected(int index);
    }

    private final PieView pieView;
    private final ImageView centerImage;
    private final ImageView cursorImage;
    private List<LuckyItem> data = new ArrayList<>();
    private int backgroundColor;
    private int textColor;
    private int round;
    private LuckyRoundItemSelectedListener luckyRoundItemSelectedListener;

    public LuckyWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pieView = new PieView(context);
        addView(pieView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        centerImage = new ImageView(context);
        LayoutParams centerParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        centerParams.addRule(CENTER_IN_PARENT);
        addView(centerImage, centerParams);
        // The cursor sits at the top of the wheel; the slice under it is the one selected.
        cursorImage = new ImageView(context);
        LayoutParams cursorParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        cursorParams.addRule(CENTER_HORIZONTAL);
        cursorParams.addRule(ALIGN_PARENT_TOP);
        addView(cursorImage, cursorParams);
    }

    public void setLuckyWheelBackgrouldColor(int color) {
        backgroundColor = color;
        pieView.invalidate();
    }

    public void setLuckyWheelTextColor(int color) {
        textColor = color;
        pieView.invalidate();
    }

    public void setLuckyWheelCenterImage(Drawable drawable) {
        centerImage.setImageDrawable(drawable);
    }

    public void setLuckyWheelCursorImage(int drawable) {
        cursorImage.setImageResource(drawable);
    }

    public void setData(List<LuckyItem> data) {
        this.data = data;
        pieView.invalidate();
    }

    public void setRound(int round) {
        this.round = round;
    }

    public void setLuckyRoundItemSelectedListener(LuckyRoundItemSelectedListener listener) {
        luckyRoundItemSelectedListener = listener;
    }

    /**
     * Turns the wheel clockwise for the set number of rounds, so that slice {@code index} (0-based)
     * ends under the cursor, then reports the 1-based slice number to the listener.
     */
    public void startLuckyWheelWithTargetIndex(final int index) {
        float sweep = 360f / data.size();
        float start = pieView.getRotation() % 360;
        float end = round * 360f + (360f - index * sweep);
        ObjectAnimator animator = ObjectAnimator.ofFloat(pieView, View.ROTATION, start, end);
        animator.setDuration(round * 400L);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (luckyRoundItemSelectedListener != null) {
                    luckyRoundItemSelectedListener.LuckyRoundItemSelected(index + 1);
                }
            }
        });
        animator.start();
    }

    /** Draws the slices: slice 0 is centred at the top, the others follow clockwise. */
    private class PieView extends View {

        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        PieView(Context context) {
            super(context);
            paint.setTextAlign(Paint.Align.CENTER);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            if (data.isEmpty()) {
                return;
            }
            float cx = getWidth() / 2f;
            float cy = getHeight() / 2f;
            float radius = Math.min(cx, cy);
            paint.setColor(backgroundColor);
            canvas.drawCircle(cx, cy, radius, paint);
            float r = radius * 0.95f;
            RectF oval = new RectF(cx - r, cy - r, cx + r, cy + r);
            float sweep = 360f / data.size();
            paint.setTextSize(r / 8);
            for (int i = 0; i < data.size(); i++) {
                LuckyItem item = data.get(i);
                float startAngle = 270 - sweep / 2 + i * sweep;
                paint.setColor(item.color);
                canvas.drawArc(oval, startAngle, sweep, true, paint);
                double middle = Math.toRadians(startAngle + sweep / 2);
                float cos = (float) Math.cos(middle);
                float sin = (float) Math.sin(middle);
                paint.setColor(textColor);
                canvas.drawText(item.text, cx + cos * r * 0.8f, cy + sin * r * 0.8f + paint.getTextSize() / 3, paint);
                Drawable icon = getResources().getDrawable(item.icon, null);
                int half = (int) (r / 10);
                int ix = (int) (cx + cos * r * 0.55f);
                int iy = (int) (cy + sin * r * 0.55f);
                icon.setBounds(ix - half, iy - half, ix + half, iy + half);
                icon.draw(canvas);
            }
        }
    }
}
