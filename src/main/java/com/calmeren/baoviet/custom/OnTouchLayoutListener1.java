/*
 * Pages through a list of items five at a time with vertical drag gestures and taps, using three
 * ItemStyle1New views that are reused in rotation. onTouch records the touch-down point,
 * detectSwipe moves either the previous page down or the current page up as the finger moves, and
 * releaseTouch either snaps the page back or finishes the change with a 200–300 ms animation. When
 * a change finishes, animationEndWithAction moves the page index by one and rotates the
 * view1/view2/view3 references. It then refills the view that has just come free after a 200 ms
 * delay. checkLock recomputes the top and bottom limits and the load-more callbacks after every
 * change of page or data.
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
import com.calmeren.baoviet.customview.ItemStyle1New;
import com.calmeren.baoviet.customview.OrderLayout;
import com.calmeren.baoviet.dao.DAONew;
import com.calmeren.baoviet.utils.Constant;
import com.calmeren.docbao.baomoi24h.new2017.R;

import java.util.ArrayList;

public class OnTouchLayoutListener1 implements View.OnTouchListener{
    /**
     * Items per page and also the number of equal-height tap bands on a page; page p holds list
     * indices p*5 to p*5+4.
     */
    public static int NUMBER_CHILD = 5;
    /**
     * True from an animation's start until it ends or is cancelled; detectSwipe ignores movement
     * while it is set.
     */
    private boolean isAnim = false;
    private boolean isLockTop = true;
    private boolean isLockBottom;
    private float x_Down;
    private float y_Down;
    /**
     * Y of the previous touch event, so detectSwipe moves views by the change since the last event
     * rather than since touch-down.
     */
    private float y_Previous;
    /**
     * Zero-based page index; items from currentPosition*NUMBER_CHILD onward are shown in view2.
     */
    private int currentPosition = 0;
    private int heightView;
    /**
     * Drag distance needed on release to commit a page change: one fifth of the page height, for
     * example 200 px for a 1000 px page.
     */
    private int dentaActionUpDown;
    /**
     * Vertical distance the finger must travel before a drag direction is chosen: one twentieth of
     * the width, for example 54 px on a 1080 px wide view.
     */
    private int dentaMove;
    /**
     * Drag direction: 0 for none or a tap, 1 when the finger has moved down (view3 is pulled in
     * from above), -1 when it has moved up (view2 is pushed away to reveal view1).
     */
    private int isUpDown;
    /**
     * Holds the caller's list by reference, so items added to it become visible on the next
     * notifyData.
     */
    private ArrayList<DAONew> list = new ArrayList<>();
    /**
     * view2 is the current page at translation 0, view3 is the previous page parked at
     * -heightView, and view1 is the next page lying under view2; these roles move between the
     * three views after each page change.
     */
    private View view1;
    private View view2;
    private View view3;
    private TouchUpDownListener touchUpDownListener;
    private OrderLayout orderLayout;
    /**
     * The no-argument Handler posts to the looper of the thread that builds this listener.
     */
    Handler handler = new Handler();

    public OnTouchLayoutListener1(Context context, OrderLayout orderLayout, TouchUpDownListener touchUpDownListener, ArrayList<DAONew> list){
        this.orderLayout = orderLayout;
        view1 = orderLayout.findViewById(R.id.view1_1);
        view2 = orderLayout.findViewById(R.id.view2_1);
        view3 = orderLayout.findViewById(R.id.view3_1);
        this.touchUpDownListener = touchUpDownListener;

        // Height and width are read only once, here, so the views must already be laid out;
        // nothing recomputes these values or the thresholds derived from them.
        heightView = view1.getHeight();
        // Parks the previous-page view one full height above the visible area.
        ViewHelper.setTranslationY(view3,-heightView);
        dentaMove = view1.getWidth()/20;
        dentaActionUpDown = heightView /NUMBER_CHILD;
        // The list is assigned before checkLock, because checkLock reads its size and calls the
        // listener.
        this.list = list;
        checkLock();
        ((ItemStyle1New)view1).setLayoutHeight(heightView);
        ((ItemStyle1New)view2).setLayoutHeight(heightView);
        ((ItemStyle1New)view3).setLayoutHeight(heightView);

        notifyTheme();
    }

    public void notifyTheme() {
        ((ItemStyle1New)view1).notifyTheme();
        ((ItemStyle1New)view2).notifyTheme();
        ((ItemStyle1New)view3).notifyTheme();
    }

    /**
     * A false argument resets to the first page. view2 and view1 are then refilled from the list;
     * view3 is left unchanged.
     */
    public void notifyData(boolean isLoadMore){
        if (!isLoadMore){
            currentPosition = 0;
        }
        checkLock();
        if (list.size()==0){
            return;
        }
        // Slice end for the current page, clamped to the list size; with 12 items, page 2 covers
        // indices 10 to 12.
        int tempPosition = currentPosition* NUMBER_CHILD + NUMBER_CHILD;
        if (tempPosition>list.size()){
            tempPosition = list.size();
        }
        ((ItemStyle1New)view2).genView(list.subList(currentPosition*NUMBER_CHILD,tempPosition));
        // The next page is only filled when one exists; for example, with 12 items on page 0,
        // view1 gets indices 5 to 10.
        if (isLockBottom==false){
            tempPosition = (currentPosition+1)* NUMBER_CHILD + NUMBER_CHILD;
            if (tempPosition>list.size()){
                tempPosition = list.size();
            }
            ((ItemStyle1New)view1).genView(list.subList((currentPosition+1)* NUMBER_CHILD,tempPosition));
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
            case MotionEvent.ACTION_MOVE:
                detectSwipe(x, y);
                break;
            case MotionEvent.ACTION_CANCEL:
                releaseTouch();
                break;
            case MotionEvent.ACTION_UP:
                // A zero direction means the finger never dragged far enough vertically, so the
                // gesture is treated as a tap.
                if (isUpDown==0){
                    float y_Up = event.getY();
                    // A tap counts only when both the down and the up point fall in the same band
                    // of height heightView/5. For example, with heightView 1000, a down at 350 and
                    // an up at 390 both fall in band 1, so the listener gets list index
                    // currentPosition*5+1.
                    if (y_Down>=0 && y_Down<(heightView/ NUMBER_CHILD)
                            && y_Up>=0 && y_Up<(heightView/ NUMBER_CHILD)){
                        touchUpDownListener.onClick((currentPosition* NUMBER_CHILD));
                    }

                    if (y_Down>=(heightView/ NUMBER_CHILD) && y_Down<(heightView/ NUMBER_CHILD)*2
                            && y_Up>=(heightView/ NUMBER_CHILD) && y_Up<(heightView/ NUMBER_CHILD)*2){
                        touchUpDownListener.onClick((currentPosition* NUMBER_CHILD +1));
                    }

                    if (y_Down>=(heightView/ NUMBER_CHILD)*2 && y_Down<(heightView/ NUMBER_CHILD)*3
                            && y_Up>=(heightView/ NUMBER_CHILD)*2 && y_Up<(heightView/ NUMBER_CHILD)*3){
                        touchUpDownListener.onClick((currentPosition* NUMBER_CHILD +2));
                    }

                    if (y_Down>=(heightView/ NUMBER_CHILD)*3 && y_Down<(heightView/ NUMBER_CHILD)*4
                            && y_Up>=(heightView/ NUMBER_CHILD)*3 && y_Up<(heightView/ NUMBER_CHILD)*4){
                        touchUpDownListener.onClick((currentPosition* NUMBER_CHILD +3));
                    }

                    if (y_Down>=(heightView/ NUMBER_CHILD)*4 && y_Down<heightView
                            && y_Up>=(heightView/ NUMBER_CHILD)*4 && y_Up<(heightView/ NUMBER_CHILD)*NUMBER_CHILD){
                        touchUpDownListener.onClick((currentPosition* NUMBER_CHILD +4));
                    }

                }
                releaseTouch();
                break;
        }
        // Saved after every event type, so the first move after touch-down measures dy from the
        // down point.
        y_Previous = y;
        return true;
    }

    /**
     * Chooses or updates the drag direction, refuses directions blocked by a lock, and then
     * translates one view by the change in y since the last event.
     */
    private void detectSwipe(float x, float y) {
        if (isAnim) { // khóa lại khi đang animation
            return;

        }
        // The direction is only set when vertical travel beats horizontal travel and exceeds
        // dentaMove; otherwise the earlier value is kept.
        if (Math.abs(y - y_Down) > Math.abs(x - x_Down)) {
            //swipe vertical
            if (Math.abs(y - y_Down) > dentaMove) {

                if (y - y_Down > 0) {
                    isUpDown = 1; // move lên

                } else {
                    isUpDown = -1;// move xuống
                }

            }
        }

        // kiem tra khoa top
        if (isUpDown != 0) { // move up down
            // At the first page nothing can be pulled down, and at the last page view2 cannot be
            // pushed up, so the direction is cleared.
            if (isUpDown > 0 && isLockTop) {
                isUpDown = 0;
                return;
            }
            //kiem tra khoa bottom
            if (isUpDown < 0 && isLockBottom) {
                isUpDown = 0;
                return;
            }
        } else {
            return;
        }

        float dy = y - y_Previous;
        if (isUpDown > 0) {
            // view3 starts at -heightView and follows the finger, clamped to the range from
            // -heightView to heightView.
            float headerTranslationY = ViewHelper.getTranslationY(view3);
            float headerScrollY = headerTranslationY + dy;
            if (headerScrollY > heightView) {
                headerScrollY = heightView;

            }else if(headerScrollY<-heightView){
                headerScrollY = -heightView;

            }
            ViewHelper.setTranslationY(view3, headerScrollY);

            headerTranslationY = ViewHelper.getTranslationY(view3);

            // If the finger comes back up until view3 is fully hidden again, the same gesture
            // switches to pushing view2 up.
            if (dy < 0) {
                if (headerTranslationY == -heightView) {
                    isUpDown = -1;

                    ViewHelper.setTranslationY(view3,-heightView);
                    ViewHelper.setTranslationY(view2,0);

                }
            }
        } else {
            // view2 follows the finger upward, and its translation is never allowed below
            // -heightView.
            float headerTranslationY = ViewHelper.getTranslationY(view2);
            float headerScrollY = headerTranslationY + dy;
            if (headerScrollY < -heightView) {
                headerScrollY = -heightView;
            }
            ViewHelper.setTranslationY(view2, headerScrollY);
            // The blur over view1 fades as view2 leaves. With heightView 1000 and view2 at -250,
            // the alpha is 750/1000*0.7 = 0.525; it is 0.7 at rest and 0 when view2 is fully gone.
            headerTranslationY = ViewHelper.getTranslationY(view2);

            ((ItemStyle1New)view1).ivBlur.setAlpha((heightView-Math.abs(headerTranslationY))/heightView*0.7f);

            // Dragging back down until view2 returns to its rest position switches the gesture to
            // pulling view3.
            if (dy > 0) {
                if (headerTranslationY >= 0) {
                    isUpDown = 1;
                    ViewHelper.setTranslationY(view2,0);
                    ViewHelper.setTranslationY(view3,-heightView);

                }
            }

        }
        return;
    }

    /**
     * Ends a drag by animating the moved view either back to where it started (animationEnd only)
     * or onward to complete the page change (animationEndWithAction).
     */
    private void releaseTouch() {
        if (isUpDown == 0) {

        } else if (isUpDown > 0) {//move lên

            Animator.AnimatorListener animLisIn = new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    isAnim = true;
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    animationEndWithAction();
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    isAnim = false;
                }
            };

            Animator.AnimatorListener animLisOut = new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    isAnim = true;
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    animationEnd();
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    isAnim = false;
                }
            };

            // The visible part of view3 is heightView + translation; with heightView 1000 and
            // view3 at -850, 150 px show, which is under the 200 px threshold, so view3 goes back.
            float headerTranslationY = ViewHelper.getTranslationY(view3);
            ViewPropertyAnimator.animate(view3).cancel();
            // not pulled far enough: move view3 back out of sight
            if (heightView + headerTranslationY < dentaActionUpDown) {
                ViewPropertyAnimator.animate(view3).translationY(-heightView).setDuration(200).setListener(animLisOut).start();
            } else {
                // Pulled far enough: view3 slides fully into view and the page moves back by one
                // when the animation ends.
                ViewPropertyAnimator.animate(view3).translationY(0).setDuration(200).setListener(animLisIn).start();
            }

        } else if (isUpDown < 0) {// xuống
            Animator.AnimatorListener animLisIn = new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    isAnim = true;
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {

                    animationEndWithAction();
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    isAnim = false;
                }
            };

            Animator.AnimatorListener animLisOut = new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    isAnim = true;
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    animationEnd();
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    isAnim = false;
                }
            };

            // With view2 at -150 and a 200 px threshold, it returns to 0; at -250 the page change
            // goes ahead.
            float headerTranslationY = ViewHelper.getTranslationY(view2);
            ViewPropertyAnimator.animate(view2).cancel();
            // not pushed far enough: move view2 back to 0
            if (-headerTranslationY < dentaActionUpDown) {
                ViewPropertyAnimator.animate(view2).translationY(0).setDuration(200).setListener(animLisOut).start();
            } else {
                ViewPropertyAnimator.animate(((ItemStyle1New)view1).ivBlur).alpha(0).setDuration(300).start();
                // The blur on view1 is faded out in parallel with the slide, and over the same 300
                // ms.
                ViewPropertyAnimator.animate(view2).translationY(-heightView).setDuration(300).setListener(animLisIn).start();
            }
        }
    }

    /**
     * Commits a finished page change: it shifts currentPosition, refreshes the locks, notifies the
     * listener and orderLayout, then rotates the three view references so that view2 is again the
     * visible page.
     */
    private void animationEndWithAction() {
        if (isUpDown == 0) {
            isAnim = false;
        } else {
            Log.d("animationEndWithAction isUpDown: " + isUpDown);
            if (isUpDown > 0) {  //di chuyen len
                if (!isLockTop) {  //kiem tra neu ko bi khoa di chuyển len.
                    currentPosition--;
                    checkLock();
                    touchUpDownListener.back();
                    orderLayout.prev();

                    // view1 held the next page, which is no longer needed; it is parked above the
                    // screen to serve as the new previous-page slot.
                    ViewHelper.setTranslationY(view1,-heightView);

                    // The rotation makes the old current page the next page, the view just pulled
                    // in the current page, and the parked view the previous page.
                    View viewTemp = view1;
                    view1 = view2;
                    view2 = view3;
                    view3 = viewTemp;

                    // Tested after checkLock has run, so page 0 gets no previous page. Earlier
                    // pages are always full, so this slice needs no clamping.
                    if (!isLockTop) {
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                ((ItemStyle1New)view3).genView(list.subList((currentPosition-1)* NUMBER_CHILD,(currentPosition-1)* NUMBER_CHILD + NUMBER_CHILD));
                            }
                        },200);
                    }
                }
            } else if (isUpDown < 0) {// di chuyển xuống.
                if (!isLockBottom) {
                    currentPosition++;
                    checkLock();
                    touchUpDownListener.next();
                    orderLayout.next();
                    // The old previous page is reset to 0 so that, as the new view1, it lies under
                    // the new current page.
                    ViewHelper.setTranslationY(view3,0);
                    // The rotation makes the pushed-away view (at -heightView) the previous page
                    // and the old next page the current page.
                    View viewTemp = view3;
                    view3 = view2;
                    view2 = view1;
                    view1 = viewTemp;
                    // The next page is refilled only if one exists; at the last page the listener
                    // is asked to load more instead.
                    if (!isLockBottom){
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                int tempPosition = (currentPosition+1)* NUMBER_CHILD + NUMBER_CHILD;
                                if (tempPosition>list.size()){
                                    tempPosition = list.size();
                                }
                                ((ItemStyle1New)view1).genView(list.subList((currentPosition+1)* NUMBER_CHILD,tempPosition));
                            }
                        },200);
                    }else{
                            touchUpDownListener.onLoadMore(true);
                    }
                }
            }
            // Runs after both branches, even when a lock blocked the change, so isAnim and the
            // direction are always cleared.
            animationEnd();
        }
    }
    /**
     * Recomputes both locks from scratch. An empty list locks both. Bottom locks once the current
     * page reaches the end; with 12 items, page 1 ends at 10 (open) and page 2 ends at 15
     * (locked). Any value passed to setLockTop or setLockBottom is overwritten here.
     */
    void checkLock(){
        isLockBottom = false;
        isLockTop = false;
        if (list.size()==0){
            isLockBottom = true;
            isLockTop = true;
            touchUpDownListener.onTop(true);
            return;
        }
        if (currentPosition == 0) {
            isLockTop = true;
            touchUpDownListener.onTop(true);
        }else{
            touchUpDownListener.onTop(false);
        }

        if (currentPosition* NUMBER_CHILD + NUMBER_CHILD >= list.size()) {
            isLockBottom = true;
        }

        // A zero from Constant.getNumberLoadMore skips the early load-more request; otherwise
        // onLoadMore(false) fires once the current page end reaches that count.
        int number_loadmore = Constant.getNumberLoadMore(list.size());
        if (number_loadmore==0){
            return;
        }
        int view_child = currentPosition* NUMBER_CHILD + NUMBER_CHILD;
        if (view_child>= number_loadmore){
            touchUpDownListener.onLoadMore(false);
        }
    }

    /**
     * Clears the animating flag and the direction at once so the next touch can start a drag. All
     * blur overlays are cleared 200 ms later.
     */
    private void animationEnd() {
        isAnim = false;
        isUpDown = 0;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ((ItemStyle1New) view1).ivBlur.setAlpha(0f);
                ((ItemStyle1New) view2).ivBlur.setAlpha(0f);
                ((ItemStyle1New) view3).ivBlur.setAlpha(0f);
            }
        },200);
    }

    public boolean isLockTop() {
        return isLockTop;
    }

    /**
     * The value lasts only until the next checkLock call.
     */
    public void setLockTop(boolean lockTop) {
        isLockTop = lockTop;
    }

    public boolean isLockBottom() {
        return isLockBottom;
    }

    public void setLockBottom(boolean lockBottom) {
        isLockBottom = lockBottom;
    }

    public interface TouchUpDownListener{
        /**
         * Receives the absolute list index of the tapped item, not the band number.
         */
        void onClick(int position);
        void onTop(boolean isTop);
        /**
         * The argument is true when a page change lands on the last page, and false when checkLock
         * finds the load-more count has been reached.
         */
        void onLoadMore(boolean isLoadMore);
        void next();
        void back();
    }
}
