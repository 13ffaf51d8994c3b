/*
 * Splits incoming gift models between two queues, each feeding one PresentView, and drains them
 * with two worker threads started by startData. pushOnePresent puts a model next to queued models
 * with the same user and gift, so repeats stay on one view; other models go to the emptier queue.
 * Each worker calls showNextPresent, which polls its queue under this object's lock and posts the
 * view changes to the main thread, then sleeps one or two seconds depending on whether more models
 * wait. The queues, sleep times and stop flag are shared between callers and workers, and stopData
 * ends the loops and clears both queues.
 */
package com.cmcc.valrerex.foundation.presentanim;

import android.os.Handler;
import android.os.Looper;

import java.util.LinkedList;
import java.util.Queue;

public class PresentDispatcher {

    /**
     * Pause in milliseconds after a model with nothing queued behind it, or after an empty poll;
     * SHORT_SLEEP is used when more models wait.
     */
    private static final int LONG_SLEEP = 2000;
    /**
     * Per-queue cap, checked only when a non-forced model joins the tail of the single non-empty
     * queue; other placements ignore it.
     */
    private static final int MAX = 20;
    private static final int SHORT_SLEEP = 1000;

    private PresentView mFirstPresentView;
    private PresentView mSecondPresentView;

    /**
     * Starts true so workers loop only after startData; volatile because workers read it while
     * another thread writes it.
     */
    private volatile boolean mIsStop = true;
    /**
     * Per-worker pause, written under the lock by showNextPresent and pushOnePresent and read by
     * that worker outside the lock just before it sleeps.
     */
    private volatile int mFirstThreadSleepTime = LONG_SLEEP;
    private volatile int mSecondThreadSleepTime = LONG_SLEEP;
    private Thread mFirstThread;
    private Thread mSecondThread;
    /**
     * Pending models for the first and second view, guarded by this object's monitor; both are
     * LinkedList instances, which the casts in pushOnePresent need for head and tail access.
     */
    Queue<PresentModel> mFirstQueue = new LinkedList<PresentModel>();
    Queue<PresentModel> mSecondQueue = new LinkedList<PresentModel>();

    /**
     * Bound to the main looper so view changes posted from the worker threads run on the UI
     * thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    public PresentDispatcher(PresentView aView, PresentView secondView) {
        mFirstPresentView = aView;
        mSecondPresentView = secondView;
    }

    /**
     * 向队列推送一个礼物model
     * @param aModel 礼物数据实体
     * @param force 为 true 时可插到队列头部优先展示，且不受数量上限限制
     */
    public synchronized void pushOnePresent(PresentModel aModel, boolean force) {
        // Forced placement never checks MAX and may put the model at the front of a queue.
        if (force) {
            int firstSize = mFirstQueue.size();
            int secondSize = mSecondQueue.size();
            if (firstSize == 0) {
                if (secondSize == 0) {
                    mFirstQueue.offer(aModel);
                } else {
                    // First queue empty: the model follows the second queue's last entry if user
                    // and gift match, keeping the run on one view; otherwise it starts the idle
                    // first queue.
                    PresentModel secondLastModel = ((LinkedList<PresentModel>) mSecondQueue).peekLast();
                    if (checkSameAll(secondLastModel, aModel)) {
                        mSecondQueue.offer(aModel);
                    } else {
                        mFirstQueue.offer(aModel);
                    }
                }
            } else if (secondSize == 0) {
                // Only the first queue has entries: a match with its head jumps to the front, a
                // match with its tail appends, and anything else starts the empty second queue.
                PresentModel firstFirstModel = ((LinkedList<PresentModel>) mFirstQueue).peekFirst();
                if (checkSameAll(firstFirstModel, aModel)) {
                    ((LinkedList<PresentModel>) mFirstQueue).offerFirst(aModel);
                } else {
                    PresentModel firstLastModel = ((LinkedList<PresentModel>) mFirstQueue).peekLast();
                    if (checkSameAll(firstLastModel, aModel)) {
                        mFirstQueue.offer(aModel);
                    } else {
                        mSecondQueue.offer(aModel);
                    }
                }
            } else {
                // Both queues busy: tail matches are tried first, then head matches that jump to
                // the front, and last the front of the shorter queue, ties going to the first.
                PresentModel firstLastModel = ((LinkedList<PresentModel>) mFirstQueue).peekLast();
                PresentModel secondLastModel = ((LinkedList<PresentModel>) mSecondQueue).peekLast();
                if (checkSameAll(firstLastModel, aModel)) {
                    mFirstQueue.offer(aModel);
                } else if (checkSameAll(secondLastModel, aModel)) {
                    mSecondQueue.offer(aModel);
                } else {
                    PresentModel firstFirstModel = ((LinkedList<PresentModel>) mFirstQueue).peekFirst();
                    if (checkSameAll(firstFirstModel, aModel)) {
                        ((LinkedList<PresentModel>) mFirstQueue).offerFirst(aModel);
                    } else {
                        // For example, sizes 3 and 5 with no match put the model at the front of
                        // the first queue and reset that worker's pause to LONG_SLEEP.
                        PresentModel secondFirstModel = ((LinkedList<PresentModel>) mSecondQueue).peekFirst();
                        if (checkSameAll(secondFirstModel, aModel)) {
                            ((LinkedList<PresentModel>) mSecondQueue).offerFirst(aModel);
                        } else if (firstSize <= secondSize) {
                            ((LinkedList<PresentModel>) mFirstQueue).offerFirst(aModel);
                            // The worker reads this before its next sleep unless showNextPresent
                            // rewrites it first.
                            mFirstThreadSleepTime = LONG_SLEEP;
                        } else {
                            ((LinkedList<PresentModel>) mSecondQueue).offerFirst(aModel);
                            mSecondThreadSleepTime = LONG_SLEEP;
                        }
                    }
                }
            }
        } else {
            // Non-forced models are only ever appended, and a failed cap check drops the model
            // without any signal.
            int firstSize = mFirstQueue.size();
            int secondSize = mSecondQueue.size();
            if (firstSize == 0) {
                if (secondSize == 0) {
                    mFirstQueue.offer(aModel);
                } else {
                    PresentModel secondLastModel = ((LinkedList<PresentModel>) mSecondQueue).peekLast();
                    if (checkSameAll(secondLastModel, aModel)) {
                        // With 20 models already in the second queue, a matching model is dropped
                        // here.
                        if (secondSize < MAX) {
                            mSecondQueue.offer(aModel);
                        }
                    } else {
                        mFirstQueue.offer(aModel);
                    }
                }
            } else if (secondSize == 0) {
                // Mirror of the case above: a tail match appends only while the first queue is
                // below MAX, and a mismatch starts the empty second queue.
                PresentModel firstLastModel = ((LinkedList<PresentModel>) mFirstQueue).peekLast();
                if (checkSameAll(firstLastModel, aModel)) {
                    if (firstSize < MAX) {
                        mFirstQueue.offer(aModel);
                    }
                } else {
                    mSecondQueue.offer(aModel);
                }
            } else {
                // No cap applies here: tail matches win, otherwise the shorter queue takes the
                // model, e.g. sizes 4 and 4 send it to the first.
                PresentModel firstLastModel = ((LinkedList<PresentModel>) mFirstQueue).peekLast();
                PresentModel secondLastModel = ((LinkedList<PresentModel>) mSecondQueue).peekLast();
                if (checkSameAll(firstLastModel, aModel)) {
                    mFirstQueue.offer(aModel);
                } else if (checkSameAll(secondLastModel, aModel)) {
                    mSecondQueue.offer(aModel);
                } else if (firstSize <= secondSize) {
                    mFirstQueue.offer(aModel);
                } else {
                    mSecondQueue.offer(aModel);
                }
            }
        }

    }

    /**
     * True only when user id and present id both match; false if either model is null, as when
     * peeking an empty queue.
     */
    private boolean checkSameAll(PresentModel firstModel, PresentModel secondModel) {
        if (firstModel == null) {
            return false;
        }
        if (secondModel == null) {
            return false;
        }
        return (firstModel.getUserId().equals(secondModel.getUserId())
                && firstModel.getPresentId().equals(secondModel.getPresentId()));
    }

    private boolean checkSameUser(PresentModel firstModel, PresentModel secondModel) {
        if (firstModel == null) {
            return false;
        }
        if (secondModel == null) {
            return false;
        }
        return firstModel.getUserId().equals(secondModel.getUserId());
    }

    /**
     * Each call clears the stop flag and starts one new worker per view; all workers share this
     * dispatcher's queues and lock.
     */
    public void startData() {
        mIsStop = false;
        GetPresentLoop getPresentLoop = new GetPresentLoop();
        getPresentLoop.setView(mFirstPresentView);
        mFirstThread = new Thread(getPresentLoop);
        mFirstThread.start();

        GetPresentLoop getPresentLoop1 = new GetPresentLoop();
        getPresentLoop1.setView(mSecondPresentView);
        mSecondThread = new Thread(getPresentLoop1);
        mSecondThread.start();
    }

    /**
     * The interrupt wakes a worker from Thread.sleep so it exits at once instead of after up to
     * two seconds; the flag stops a worker that is between sleeps.
     */
    public void stopData() {
        mIsStop = true;
        if (mFirstThread != null && mFirstThread.isAlive()) {
            mFirstThread.interrupt();
        }
        if (mSecondThread != null && mSecondThread.isAlive()) {
            mSecondThread.interrupt();
        }

        // Runs after the flag is set and waits on the lock if a worker is inside showNextPresent.
        resetData();
    }

    private synchronized void resetData() {
        mFirstQueue.clear();
        mSecondQueue.clear();
    }

    /**
     * Runs once per worker cycle: under the lock it polls the view's queue and sets the next
     * pause, then hands view work to the main thread in two steps, an immediate exit-or-count step
     * and, 200 ms later, an entrance step.
     */
    private synchronized void showNextPresent(final PresentView aPresentView) {
        PresentModel aModel = null;
        // The view picks the queue: the first view drains queue 1, any other view queue 2.
        if (aPresentView == mFirstPresentView) {
            aModel = getNextPresent(1);
            // A model flagged by getNextPresent as having another behind it shortens the pause to
            // SHORT_SLEEP; an empty poll gives LONG_SLEEP.
            if (aModel != null && aModel.isHasSameNextPresent()) {
                mFirstThreadSleepTime = SHORT_SLEEP;
            } else {
                mFirstThreadSleepTime = LONG_SLEEP;
            }
        } else {
            aModel = getNextPresent(2);
            if (aModel != null && aModel.isHasSameNextPresent()) {
                mSecondThreadSleepTime = SHORT_SLEEP;
            } else {
                mSecondThreadSleepTime = LONG_SLEEP;
            }
        }

        // 处理退场
        final PresentModel finalModel = aModel;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // Acts only while the view shows a model. A next model with the same user and gift
                // and a non-zero present number raises the shown count, e.g. 3 to 4; a different
                // model clears the tag and exits with false; no model exits with true and keeps
                // the tag.
                if (aPresentView.getTag() != null) {
                    PresentModel currentModel = (PresentModel) aPresentView.getTag();
                    if (finalModel != null && currentModel != null
                            && currentModel.getPresentId().equals(finalModel.getPresentId())
                            && currentModel.getUserId().equals(finalModel.getUserId())
                            && finalModel.getPresentNumber() != 0) {
                        aPresentView.setPresentNum(aPresentView.getPresentNum() + 1);
                        aPresentView.setPresentNumText();
                        aPresentView.animTextZoom(0);
                    } else if(finalModel != null){
                        aPresentView.setTag(null);
                        aPresentView.animOutToLeft(false);
                    } else {
                        aPresentView.animOutToLeft(true);
                    }
                }
            }
        });

        final PresentModel finalModel2 = aModel;
        // Posted to the same main-thread handler, so it runs after the step above; when that step
        // cleared the tag for a different model, no match is found here and the view is rebuilt.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (finalModel2 != null) {
                    PresentModel currentModel = (PresentModel) aPresentView.getTag();
                    // A continuing run only moves the tag to the newest model, since the count was
                    // already raised in the first step.
                    if (currentModel != null
                            && currentModel.getPresentId().equals(finalModel2.getPresentId())
                            && currentModel.getUserId().equals(finalModel2.getUserId())
                            && finalModel2.getPresentNumber() != 0) {
                        aPresentView.setTag(finalModel2);
                    } else {
                        // 处理换行
                        if (finalModel2.getPresentNumber() != 0) {
                            // 不是批量,先初始化礼物数量为1
                            aPresentView.setPresentNum(1);
                        } else {
                            // 直接是批量
                            aPresentView.setPresentNum(finalModel2.getPresentSum());
                        }
                        // The new model becomes the tag before refreshView and the entrance, so
                        // the next cycle can compare against it.
                        aPresentView.setTag(finalModel2);
                        aPresentView.refreshView(finalModel2);
                        aPresentView.animInFromLeft();
                    }
                } else {
                    // Clearing the tag after an empty poll makes the next cycle's first step skip
                    // this view.
                    aPresentView.setTag(null);
                }
            }
        }, 200);

    }

    /**
     * Called only from showNextPresent, so it runs under the lock. The polled head gets
     * hasSameNextPresent true whenever any model remains queued behind it, whatever that model's
     * user or gift.
     */
    private PresentModel getNextPresent(int aThreadNum) {
        Queue<PresentModel> aQueue;
        if (aThreadNum == 1) {
            aQueue = mFirstQueue;
        } else {
            aQueue = mSecondQueue;
        }

        PresentModel aModel;
        if (aQueue == null || aQueue.isEmpty()) {
            aModel = null;
        } else {
            aModel = aQueue.poll();
            if (aModel != null) {
                if (aQueue.size() <= 0) {
                    aModel.setHasSameNextPresent(false);
                } else {
                    PresentModel secondModel = aQueue.peek();
                    if (secondModel != null && aModel != null) {
                        aModel.setHasSameNextPresent(true);
                    }
                }
            }
        }
        return aModel;
    }

    /**
     * One instance per view, repeating showNextPresent and a pause until the stop flag is set or
     * the thread is interrupted.
     */
    class GetPresentLoop implements Runnable {
        private PresentView mView;
        public void setView(PresentView aView) {
            mView = aView;
        }

        @Override
        public void run() {
            while (!mIsStop) {
                try {
                    showNextPresent(mView);
                    // The pause is read fresh each cycle, so a value just set by showNextPresent
                    // or pushOnePresent applies to this sleep.
                    if (mView == mFirstPresentView) {
                        Thread.sleep(mFirstThreadSleepTime);
                    } else {
                        Thread.sleep(mSecondThreadSleepTime);
                    }
                } catch (InterruptedException e) {
                    // An interrupt ends only this worker's loop; stopData has already set mIsStop.
                    break;
                }
            }
            mView = null;
        }
    }
}
