// Stands for io.reactivex.Scheduler.
package fu;

import io.reactivex.disposables.Disposable;
import java.util.concurrent.TimeUnit;

/**
 * RxJava 2's Scheduler under its renamed name. A u_2 is an io.reactivex.Scheduler that hands every
 * call on to the real scheduler it wraps, so it passes wherever RxJava takes a scheduler; {@link #of}
 * brings a real scheduler the other way.
 */
public class u_2 extends io.reactivex.Scheduler {
  private final io.reactivex.Scheduler scheduler;

  protected u_2(io.reactivex.Scheduler scheduler) {
    this.scheduler = scheduler;
  }

  /** Wraps a real scheduler; the wrapper is a {@link Scheduler}, so it serves both renamed names. */
  public static Scheduler of(io.reactivex.Scheduler scheduler) {
    if (scheduler instanceof Scheduler) {
      return (Scheduler) scheduler;
    }
    return new Scheduler(scheduler);
  }

  @Override
  public Worker createWorker() {
    return scheduler.createWorker();
  }

  @Override
  public long now(TimeUnit unit) {
    return scheduler.now(unit);
  }

  @Override
  public void start() {
    scheduler.start();
  }

  @Override
  public void shutdown() {
    scheduler.shutdown();
  }

  @Override
  public Disposable scheduleDirect(Runnable run) {
    return scheduler.scheduleDirect(run);
  }

  @Override
  public Disposable scheduleDirect(Runnable run, long delay, TimeUnit unit) {
    return scheduler.scheduleDirect(run, delay, unit);
  }

  @Override
  public Disposable schedulePeriodicallyDirect(Runnable run, long initialDelay, long period,
      TimeUnit unit) {
    return scheduler.schedulePeriodicallyDirect(run, initialDelay, period, unit);
  }
}
