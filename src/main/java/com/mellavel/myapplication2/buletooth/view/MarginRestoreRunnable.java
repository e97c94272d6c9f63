/*
 * Each run moves the header's top margin one step toward rest and posts the margin's hideTask for
 * another round. The step size shrinks as the margin nears rest: 40 px at or above
 * -3×hiddenTopMargin, 20 px between that and -hiddenTopMargin, and 10 px otherwise. The run ends
 * either by pinning the margin to hiddenTopMargin or by setting it to 0 and calling onRestore.
 * locked is raised at the start of every run.
 */
package com.mellavel.myapplication2.buletooth.view;

class MarginRestoreRunnable implements Runnable {

    MarginRestoreRunnable(MyFreshLayoutMargin margin) {
        this.margin = margin;
    }

    final MyFreshLayoutMargin margin;

    @Override
    public void run() {
        margin.locked = true;
        if (margin.headerParams.topMargin == margin.hiddenTopMargin) {
            margin.headerView.setLayoutParams(margin.headerParams);
            margin.locked = false;
        }
        else {
            int step;
            if (margin.headerParams.topMargin >= -margin.hiddenTopMargin * 3) {
                step = 40;
            }
            else if (margin.headerParams.topMargin < -margin.hiddenTopMargin * 3 && margin.headerParams.topMargin > -margin.hiddenTopMargin) {
                step = 20;
            }
            else {
                step = 10;
            }

            //步长为10且会越过隐藏位置时，直接停在隐藏位置
            if (step == 10 && margin.headerParams.topMargin - step < margin.hiddenTopMargin) {
                margin.locked = false;
                margin.headerParams.topMargin = margin.hiddenTopMargin;
                margin.headerView.setLayoutParams(margin.headerParams);
            }
            else {
                margin.headerParams.topMargin = margin.headerParams.topMargin - step;
                margin.headerView.setLayoutParams(margin.headerParams);
                // If the margin after subtracting is smaller than the step, it settles at 0
                // instead of overshooting. For example, 35 minus a step of 20 leaves 15, which is
                // below 20.
                if (margin.headerParams.topMargin <= -step || margin.headerParams.topMargin >= step) {
                    margin.handler.post(margin.hideTask);
                }
                else {
                    margin.headerParams.topMargin = 0;
                    margin.headerView.setLayoutParams(margin.headerParams);
                    if (margin.onFreshListener != null) {
                        margin.onFreshListener.onRestore();
                        margin.scheduled = false;
                    }
                }
            }
        }
    }

}
