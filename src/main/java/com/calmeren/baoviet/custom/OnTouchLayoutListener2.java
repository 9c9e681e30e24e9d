/*
 * Drives a vertical, card-flip style pager over a list of news items using three stacked
 * ItemStyle2 views inside an OrderLayout. view2 shows the current item, view1 holds the next one
 * underneath, and view3 is parked one view height above to hold the previous one. Each MOVE goes
 * to detectSwipe, which drags view3 down or view2 up with the finger. On release, releaseTouch
 * animates either to a commit or back to rest. After a commit, animationEndWithAction shifts
 * currentPosition, rotates the three view references and fills the recycled view, while checkLock
 * keeps the end locks and listener callbacks in step with the position.
 */
package com.calmeren.baoviet.custom;

import android.content.Context;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

import com.alnolor.base.utils.Log;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.view.ViewHelper;
import com.nineoldandroids.view.ViewPropertyAnimator;
import com.calmeren.baoviet.customview.ItemStyle2;
import com.calmeren.baoviet.customview.OrderLayout;
import com.calmeren.baoviet.dao.DAONew;
import com.calmeren.docbao.baomoi24h.new2017.R;

import java.util.ArrayList;

public class OnTouchLayoutListener2 implements View.OnTouchListener {
    /**
     * Read from view1.getHeight() in the constructor, so the layout must already be measured; the
     * drag clamps and dentaActionUpDown all derive from it.
     */
    private int heightView;

    /**
     * Index into list of the item shown in view2.
     */
    private int currentPosition = 0;

    /**
     * Replaced by the caller's list reference in the constructor, so notifyData reads whatever the
     * caller has since put in that same list.
     */
    ArrayList<DAONew> list = new ArrayList<>();
    private TouchUpDownListener touchUpDownListener;
    private View view1;
    private View view2;
    private View view3;

    /**
     * Touch-down coordinates; detectSwipe and the tap check measure total travel from them.
     */
    private float x_Down;
    private float y_Down;
    /**
     * y from the previous event, so each MOVE yields a per-event delta.
     */
    private float y_Previous;
    /**
     * Minimum vertical travel before a drag counts as a swipe; e.g. width 1080 gives 54 px.
     */
    private int dentaMove;
    /**
     * Release commits only if the dragged view travelled at least this far; e.g. height 1800 gives
     * 300 px.
     */
    private int dentaActionUpDown;
    /**
     * 0 means no swipe, 1 means pulling down toward the previous item, and -1 means pushing up
     * toward the next one.
     */
    private int isUpDown;
    /**
     * True while a release animation runs; detectSwipe ignores moves until it clears.
     */
    private boolean isAnim = false;
    private boolean isLockTop = true;
    private boolean isLockBottom;
    private OrderLayout orderLayout;

    public OnTouchLayoutListener2(Context context, OrderLayout orderLayout, TouchUpDownListener touchUpDownListener,
                                  ArrayList<DAONew> list) {
        this.orderLayout = orderLayout;
        view1 = orderLayout.findViewById(R.id.view1);
        view2 = orderLayout.findViewById(R.id.view2);
        view3 = orderLayout.findViewById(R.id.view3);

        this.touchUpDownListener = touchUpDownListener;
        heightView = view1.getHeight();

        // Hides view3 one full height above, so it only appears once a downward drag pulls it in.
        ViewHelper.setTranslationY(view3, -heightView);

        dentaMove = view1.getWidth() / 20;
        dentaActionUpDown = heightView / 6;
        this.list = list;

        // Must follow the list and listener assignments, because checkLock reads list.size() and
        // calls the listener.
        checkLock();

        ((ItemStyle2) view1).setLayoutHeight(heightView);
        ((ItemStyle2) view2).setLayoutHeight(heightView);
        ((ItemStyle2) view3).setLayoutHeight(heightView);
    }

    public void notifyTheme() {
        ((ItemStyle2) view1).notifyTheme();
        ((ItemStyle2) view2).notifyTheme();
        ((ItemStyle2) view3).notifyTheme();
    }

    /**
     * With isLoadMore false the pager jumps back to the first item; with true it keeps its place
     * after items are appended.
     */
    public void notifyData(boolean isLoadMore) {
        if (!isLoadMore)
            currentPosition = 0;
        // Locks are recomputed before indexing, so currentPosition + 1 is read only when a next
        // item exists.
        checkLock();
        if (list.size() > 0) {
            ((ItemStyle2) view2).genView(list.get(currentPosition));
            ((ItemStyle2) view2).showBanner();
            if (!isLockBottom) {
                ((ItemStyle2) view1).genView(list.get(currentPosition + 1));
                ((ItemStyle2) view1).hidenBanner();
            }
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        float x = event.getX();
        float y = event.getY();

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                x_Down = x;
                y_Down = y;
                break;
            case MotionEvent.ACTION_CANCEL:
                releaseTouch();
                break;
            case MotionEvent.ACTION_UP:
                // isUpDown still 0 at release means no active swipe, so the gesture is handled as
                // a tap.
                if (isUpDown == 0) {
                    if (!isLockBottom) {
                        // No click is reported while view2's isThumbnail flag is set, but the
                        // release still runs.
                        if (!((ItemStyle2) view2).isThumbnail) {
                            touchUpDownListener.onClick(currentPosition);
                        }
                        releaseTouch();
                    } else {
                        // On the last item a vertical swipe is not treated as a click
                        if (Math.abs(y - y_Down) > Math.abs(x - x_Down)
                                && Math.abs(y - y_Down) > dentaMove) {
                            // detectSwipe zeroes isUpDown when the direction is locked, so a
                            // blocked upward swipe on the last item reaches here looking like a
                            // tap; this branch filters it out.
                            Log.w("isLockBottom = true. khong onClick");
                            releaseTouch();
                        } else {
                            if (!((ItemStyle2) view2).isThumbnail) {
                                touchUpDownListener.onClick(currentPosition);
                            }
                            releaseTouch();
                        }
                    }
                } else {
                    // A swipe was active, so the release either commits the page turn or snaps
                    // back.
                    releaseTouch();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                detectSwipe(x, y);
                break;
            default:
                break;
        }
        // Also updated on ACTION_DOWN, so the first MOVE delta is measured from the touch-down
        // point; returning true keeps the rest of the gesture coming to this listener.
        y_Previous = y;
        return true;
    }

    /**
     * Direction is re-evaluated on every move once vertical travel beats horizontal travel and
     * exceeds dentaMove; e.g. dx 10, dy 80 with dentaMove 54 sets isUpDown to 1.
     */
    private void detectSwipe(float x, float y) {
        if (!isAnim) {
            if (Math.abs(y - y_Down) > Math.abs(x - x_Down)
                    && Math.abs(y - y_Down) > dentaMove) {
                if (y - y_Down > 0) {
                    isUpDown = 1;
                } else {
                    isUpDown = -1;
                }
            }

            if (isUpDown != 0) {
                // Dragging toward a locked end resets the direction, so nothing moves at the first
                // or last item.
                if (isUpDown > 0 && isLockTop || isUpDown < 0 && isLockBottom) {
                    isUpDown = 0;
                } else {

                    float dy = y - y_Previous;
                    if (isUpDown > 0) {
                        ((ItemStyle2) view3).showBanner();
                        float headerTranslationY = ViewHelper.getTranslationY(view3);
                        float headerScrollY = headerTranslationY + dy;
                        // Keeps view3 between its parked spot and fully shown at 0.
                        if (headerScrollY > 0)
                            headerScrollY = 0;
                        else if (headerScrollY < -heightView)
                            headerScrollY = -heightView;
                        ViewHelper.setTranslationY(view3, headerScrollY);

                        headerTranslationY = ViewHelper.getTranslationY(view3);
                        // If the finger pushes back up until view3 is fully parked, mode flips to
                        // -1 and view2 is reset, so further upward motion drags view2 instead.
                        if (dy < 0 && headerTranslationY == -heightView) {
                            isUpDown = -1;
                            ViewHelper.setTranslationY(view3, -heightView);
                            ViewHelper.setTranslationY(view2, 0);
                            ((ItemStyle2) view3).hidenBanner();
                        }
                    } else {
                        ((ItemStyle2) view1).showBanner();
                        float headerTranslationY = ViewHelper.getTranslationY(view2);
                        float headerScrollY = headerTranslationY + dy;
                        // Only the lower bound is clamped here; movement back past rest is handled
                        // by the mode switch below.
                        if (headerScrollY < -heightView)
                            headerScrollY = -heightView;
                        ViewHelper.setTranslationY(view2, headerScrollY);

                        // Blur alpha is (h - |t|) / h * 0.7: t = 0 gives 0.7, t = -h/2 gives 0.35,
                        // and t = -h gives 0, so view1 clears as view2 slides away.
                        headerTranslationY = ViewHelper.getTranslationY(view2);
                        ((ItemStyle2) view1).ivBlur
                                .setAlpha((((heightView
                                        - Math.abs(headerTranslationY)) / heightView) * 0.7f));

                        // Dragging back down past rest flips to pull-down mode and restores both
                        // views to their resting positions.
                        if (dy > 0 && headerTranslationY >= 0) {
                            isUpDown = 1;
                            ViewHelper.setTranslationY(view2, 0);
                            ViewHelper.setTranslationY(view3, -heightView);
                            ((ItemStyle2) view1).hidenBanner();
                        }
                    }
                }
            }
        }
    }

    // action_up, action_cancel đều thực hiện hành động này
    private void releaseTouch() {
        // With no active swipe nothing animates; isAnim stays false and isUpDown stays 0.
        if (isUpDown != 0) {
            if (isUpDown > 0) {
                // animLisIn ends in a commit through animationEndWithAction, and animLisOut in a
                // snap-back through animationEnd; on cancel only isAnim is cleared, so isUpDown
                // keeps its value.
                Animator.AnimatorListener animLisIn = new Animator.AnimatorListener() {

                    @Override
                    public void onAnimationStart(
                            Animator arg0) {
                        isAnim = true;
                    }

                    @Override
                    public void onAnimationRepeat(
                            Animator arg0) {
                    }

                    @Override
                    public void onAnimationEnd(Animator arg0) {
                        animationEndWithAction();
                    }

                    @Override
                    public void onAnimationCancel(
                            Animator arg0) {
                        isAnim = false;
                    }
                };

                Animator.AnimatorListener animLisOut = new Animator.AnimatorListener() {

                    @Override
                    public void onAnimationStart(
                            Animator arg0) {
                        isAnim = true;
                    }

                    @Override
                    public void onAnimationRepeat(
                            Animator arg0) {
                    }

                    @Override
                    public void onAnimationEnd(
                            Animator arg0) {
                        animationEnd();
                    }

                    @Override
                    public void onAnimationCancel(
                            Animator arg0) {
                        isAnim = false;
                    }
                };

                float headerTranslationY = ViewHelper
                        .getTranslationY(view3);
                // heightView + t is how far view3 has come down; e.g. h 1800 and t -1600 give 200,
                // which is below 300, so view3 slides back up.
                if (heightView + headerTranslationY < dentaActionUpDown) {
                    ViewPropertyAnimator.animate(view3).translationY(-heightView)
                            .setDuration(200)
                            .setListener(animLisOut).start();
                } else {
                    ViewPropertyAnimator.animate(view3).translationY(0)
                            .setDuration(200).setListener(animLisIn).start();
                }
            } else if (isUpDown < 0) {
                Animator.AnimatorListener animLisIn = new Animator.AnimatorListener() {

                    @Override
                    public void onAnimationStart(
                            Animator arg0) {
                        isAnim = true;
                    }

                    @Override
                    public void onAnimationRepeat(
                            Animator arg0) {
                    }

                    @Override
                    public void onAnimationEnd(Animator arg0) {
                        animationEndWithAction();
                    }

                    @Override
                    public void onAnimationCancel(
                            Animator arg0) {
                        isAnim = false;
                    }
                };

                Animator.AnimatorListener animLisOut = new Animator.AnimatorListener() {

                    @Override
                    public void onAnimationStart(
                            Animator arg0) {
                        isAnim = true;
                    }

                    @Override
                    public void onAnimationRepeat(
                            Animator arg0) {
                    }

                    @Override
                    public void onAnimationEnd(
                            Animator arg0) {
                        animationEnd();
                    }

                    @Override
                    public void onAnimationCancel(
                            Animator arg0) {
                        isAnim = false;
                    }
                };

                float headerTranslationY = ViewHelper
                        .getTranslationY(view2);
                // -t is how far view2 has risen; e.g. t -400 gives 400, which is at least 300, so
                // view2 slides off over 300 ms while view1's blur fades.
                if (-headerTranslationY < dentaActionUpDown) {
                    ViewPropertyAnimator.animate(view2).translationY(0)
                            .setDuration(200).setListener(animLisOut).start();
                } else {
                    ViewPropertyAnimator.animate(((ItemStyle2) view1).ivBlur).alpha(0f).setDuration(300).start();
                    ViewPropertyAnimator.animate(view2)
                            .translationY(-heightView).setDuration(300)
                            .setListener(animLisIn).start();
                }
            }
        }
    }

    /**
     * Reached only after a commit animation; the position change, lock update and listener calls
     * happen before the views rotate.
     */
    private void animationEndWithAction() {
        if (isUpDown == 0) {
            isAnim = false;
        } else {
            if (isUpDown > 0) {
                if (!isLockTop) {
                    currentPosition--;
                    checkLock();

                    touchUpDownListener.back();
                    orderLayout.prev();

                    // The old view1 is no longer needed, so it is parked above before becoming the
                    // new view3 for the previous item.
                    ViewHelper.setTranslationY(view1, -heightView);
                    View viewTemp = view1;
                    view1 = view2;
                    view2 = view3;
                    view3 = viewTemp;

                    // Checked after checkLock, so index currentPosition - 1 is never read at the
                    // first item.
                    if (!isLockTop) {
                        ((ItemStyle2) view3).genView(list.get(currentPosition - 1));
                    }
                }
            } else if (isUpDown < 0) {
                if (!isLockBottom) {
                    currentPosition++;
                    checkLock();

                    touchUpDownListener.next();
                    orderLayout.next();

                    // The old view3, already slid above, moves behind at rest and becomes view1,
                    // the next-item slot.
                    ViewHelper.setTranslationY(view3, 0);
                    View viewTemp = view3;
                    view3 = view2;
                    view2 = view1;
                    view1 = viewTemp;

                    if (!isLockBottom) {
                        ((ItemStyle2) view1).genView(list.get(currentPosition + 1));
                    } else {
                        // At the new last item there is nothing to preload, so the listener is
                        // asked to load more with isClear true.
                        touchUpDownListener.onLoadMore(true);
                    }
                }
            }
            // Clears the direction and animation flag for the next gesture, even when a lock
            // blocked the change.
            animationEnd();
        }
    }

    void checkLock() {
        // Both locks are cleared first, then rebuilt from currentPosition; an empty list locks
        // both ends.
        isLockBottom = false;
        isLockTop = false;
        if (list.size() == 0) {
            isLockBottom = true;
            isLockTop = true;
            touchUpDownListener.onTop(true);
        } else {
            if (currentPosition == 0) {
                isLockTop = true;
                touchUpDownListener.onTop(true);
            } else {
                touchUpDownListener.onTop(false);
            }
            // With a single item both locks end up true.
            if (currentPosition == list.size() - 1) {
                isLockBottom = true;
            }

            // Prefetch trigger: with 20 items it fires at positions 13 to 19, and it repeats on
            // every checkLock call within that range.
            if (list.size() >= 10 && currentPosition >= list.size() - 7) {
                touchUpDownListener.onLoadMore(false);
            }
        }
    }

    private void animationEnd() {
        isAnim = false;
        isUpDown = 0;
        ((ItemStyle2) view1).hidenBanner();
        ((ItemStyle2) view2).showBanner();
        ((ItemStyle2) view3).hidenBanner();
        // The blur reset is posted 200 ms later through a Handler bound to the calling thread's
        // looper.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                ((ItemStyle2) view1).ivBlur.setAlpha(0.0F);
                ((ItemStyle2) view2).ivBlur.setAlpha(0.0F);
                ((ItemStyle2) view3).ivBlur.setAlpha(0.0F);
            }
        }, 200);
    }

    /**
     * Callbacks for page changes, top state, taps on the current item and requests for more items.
     */
    public interface TouchUpDownListener {
        public void back();

        public void next();

        public void onTop(boolean isTop);

        public void onClick(int position);

        public void onLoadMore(boolean isClear);
    }

    public boolean isLockTop() {
        return isLockTop;
    }

    /**
     * Overwritten the next time checkLock runs.
     */
    public void setLockTop(boolean isLockTop) {
        this.isLockTop = isLockTop;
    }

    public boolean isLockBottom() {
        return isLockBottom;
    }

    public void setLockBottom(boolean isLockBottom) {
        this.isLockBottom = isLockBottom;
    }
}
