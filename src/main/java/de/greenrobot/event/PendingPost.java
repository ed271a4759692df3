/*
 * A pending event delivery (event, subscription, link to the next node) with a shared pool of up
 * to 10000 spare instances. obtainPendingPost reuses the last pooled node or allocates one;
 * releasePendingPost clears a node and returns it to the pool.
 */
package de.greenrobot.event;


import java.util.ArrayList;
import java.util.List;

public class PendingPost {

    public Object event;
    public Subscription subscription;
    public PendingPost next;

    public PendingPost(Object event,Subscription subscription) {
        this.event = event;
        this.subscription = subscription;
    }


    /**
     * Shared by all callers; every access locks the list itself.
     */
    private static final List<PendingPost> pendingPostPool = new ArrayList<PendingPost>();

    /**
     * Takes subscription before event, the reverse of the constructor.
     */
    public static PendingPost obtainPendingPost(Subscription subscription, Object event) {
        synchronized (pendingPostPool) {
            int size = pendingPostPool.size();
            if (size > 0) {
                PendingPost pendingPost = pendingPostPool.remove(size-1);
                pendingPost.event = event;
                pendingPost.subscription = subscription;
                pendingPost.next = null;
                return pendingPost;
            }
        }
        return new PendingPost(event, subscription);
    }


    public static void releasePendingPost(PendingPost pendingPost) {
        // Cleared so a pooled node keeps nothing reachable; releasing a node twice would let two
        // later obtains share it.
        pendingPost.event = null;
        pendingPost.subscription = null;
        pendingPost.next = null;
        synchronized (pendingPostPool) {
            if (pendingPostPool.size() < 10000) {
                pendingPostPool.add(pendingPost);
            }
        }
    }

}
