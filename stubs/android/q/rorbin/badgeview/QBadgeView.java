// Stand-in for badgeview (q.rorbin, not served): a red round badge with a number, drawn over the top right corner
// of the view it is bound to.
package q.rorbin.badgeview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;

public class QBadgeView extends View {

    private final Paint circle = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String number = "";
    private View target;

    public QBadgeView(Context context) {
        super(context);
        circle.setColor(Color.rgb(229, 57, 53));
        text.setColor(Color.WHITE);
        text.setTextAlign(Paint.Align.CENTER);
        text.setTextSize(10 * getResources().getDisplayMetrics().scaledDensity);
        setVisibility(GONE);
    }

    /** Shows the badge over the target, which must be in a layout. */
    public QBadgeView bindTarget(View target) {
        this.target = target;
        ((ViewGroup) target.getParent()).getOverlay().add(this);
        target.addOnLayoutChangeListener((v, l, t, r, b, oldL, oldT, oldR, oldB) -> place());
        place();
        return this;
    }

    /** The number on the badge; 0 or less hides it, above 99 shows "99+". */
    public QBadgeView setBadgeNumber(int count) {
        number = count > 99 ? "99+" : String.valueOf(count);
        setVisibility(count > 0 ? VISIBLE : GONE);
        invalidate();
        return this;
    }

    private void place() {
        int size = Math.round(18 * getResources().getDisplayMetrics().density);
        layout(target.getRight() - size, target.getTop(), target.getRight(), target.getTop() + size);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = getWidth() / 2f;
        canvas.drawCircle(radius, radius, radius, circle);
        canvas.drawText(number, radius, radius - (text.ascent() + text.descent()) / 2, text);
    }
}
