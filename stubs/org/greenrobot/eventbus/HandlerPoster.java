// Stand-in for the event bus's HandlerPoster, which is served only in its Android AAR (whose own
// AndroidComponentsImpl would clash with this project's): it delivers queued events on the given
// looper, giving the looper back after maxMillisInsideHandleMessage ms and going on in a new turn.
package org.greenrobot.eventbus;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

public class HandlerPoster extends Handler implements Poster {
    private final PendingPostQueue queue = new PendingPostQueue();
    private final EventBus eventBus;
    private final int maxMillisInsideHandleMessage;
    private boolean handlerActive;

    public HandlerPoster(EventBus eventBus, Looper looper, int maxMillisInsideHandleMessage) {
        super(looper);
        this.eventBus = eventBus;
        this.maxMillisInsideHandleMessage = maxMillisInsideHandleMessage;
    }

    @Override
    public void enqueue(Subscription subscription, Object event) {
        PendingPost pendingPost = PendingPost.obtainPendingPost(subscription, event);
        synchronized (this) {
            queue.enqueue(pendingPost);
            if (!handlerActive) {
                handlerActive = true;
                sendMessage(obtainMessage());
            }
        }
    }

    @Override
    public void handleMessage(Message msg) {
        long started = SystemClock.uptimeMillis();
        while (true) {
            PendingPost pendingPost;
            synchronized (this) {
                pendingPost = queue.poll();
                if (pendingPost == null) {
                    handlerActive = false;
                    return;
                }
            }
            eventBus.invokeSubscriber(pendingPost);
            if (SystemClock.uptimeMillis() - started >= maxMillisInsideHandleMessage) {
                sendMessage(obtainMessage());
                return;
            }
        }
    }
}
