// Stand-in for room-rxjava2's RxRoom (not served here), the helpers that Room-generated DAO code
// (room-compiler 2.2.5) calls for RxJava 2 return types; room-compiler also looks for this class on
// the class path before it accepts Rx return types.
// createFlowable/createObservable run the query on subscription and again each time the database's
// InvalidationTracker reports that one of the tables changed, on the query executor (the transaction
// executor when inTransaction); a null result emits nothing. createSingle runs the query once per
// subscription, on the subscribing thread.
package androidx.room;

import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.disposables.Disposables;
import io.reactivex.schedulers.Schedulers;

public final class RxRoom {
    /** The item that the invalidation streams emit: "query again". */
    private static final Object NOTHING = new Object();

    private RxRoom() {
    }

    public static <T> Flowable<T> createFlowable(RoomDatabase database, boolean inTransaction,
                                                 String[] tableNames, Callable<T> callable) {
        Scheduler scheduler = schedulerFor(database, inTransaction);
        Maybe<T> query = Maybe.fromCallable(callable);
        return Flowable.create(emitter -> {
                    InvalidationTracker.Observer observer = new InvalidationTracker.Observer(tableNames) {
                        @Override
                        public void onInvalidated(Set<String> tables) {
                            if (!emitter.isCancelled()) {
                                emitter.onNext(NOTHING);
                            }
                        }
                    };
                    if (!emitter.isCancelled()) {
                        database.getInvalidationTracker().addObserver(observer);
                        emitter.setDisposable(Disposables.fromAction(
                                () -> database.getInvalidationTracker().removeObserver(observer)));
                    }
                    if (!emitter.isCancelled()) {
                        emitter.onNext(NOTHING);
                    }
                }, BackpressureStrategy.LATEST)
                .subscribeOn(scheduler)
                .unsubscribeOn(scheduler)
                .observeOn(scheduler)
                .concatMapMaybe(ignored -> query);
    }

    public static <T> Observable<T> createObservable(RoomDatabase database, boolean inTransaction,
                                                     String[] tableNames, Callable<T> callable) {
        Scheduler scheduler = schedulerFor(database, inTransaction);
        Maybe<T> query = Maybe.fromCallable(callable);
        return Observable.create(emitter -> {
                    InvalidationTracker.Observer observer = new InvalidationTracker.Observer(tableNames) {
                        @Override
                        public void onInvalidated(Set<String> tables) {
                            if (!emitter.isDisposed()) {
                                emitter.onNext(NOTHING);
                            }
                        }
                    };
                    database.getInvalidationTracker().addObserver(observer);
                    emitter.setDisposable(Disposables.fromAction(
                            () -> database.getInvalidationTracker().removeObserver(observer)));
                    if (!emitter.isDisposed()) {
                        emitter.onNext(NOTHING);
                    }
                })
                .subscribeOn(scheduler)
                .unsubscribeOn(scheduler)
                .observeOn(scheduler)
                .concatMapMaybe(ignored -> query);
    }

    public static <T> Single<T> createSingle(Callable<T> callable) {
        return Single.create(emitter -> {
            try {
                emitter.onSuccess(callable.call());
            } catch (Exception e) {
                emitter.tryOnError(e);
            }
        });
    }

    private static Scheduler schedulerFor(RoomDatabase database, boolean inTransaction) {
        Executor executor = inTransaction ? database.getTransactionExecutor() : database.getQueryExecutor();
        return Schedulers.from(executor);
    }
}
