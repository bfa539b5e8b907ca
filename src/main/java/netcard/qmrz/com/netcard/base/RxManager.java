/*
 * Gathers RxJava subscriptions in one CompositeSubscription so that clear() unsubscribes every one
 * added so far, all together.
 */
package netcard.qmrz.com.netcard.base;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * 管理订阅者即可以统一退出
 */
public class RxManager {

    private CompositeSubscription mSubscription = new CompositeSubscription();

    public void add(Subscription s){
        mSubscription.add(s);
    }

    public void clear(){
        mSubscription.unsubscribe();
    }
}
