// Stands for io.reactivex.Scheduler.
package fu;

/**
 * A second renamed name of RxJava 2's Scheduler. It is a {@link u_2}, and so an
 * io.reactivex.Scheduler, handing every call on to the real scheduler it wraps.
 */
public class Scheduler extends u_2 {

  Scheduler(io.reactivex.Scheduler scheduler) {
    super(scheduler);
  }
}
