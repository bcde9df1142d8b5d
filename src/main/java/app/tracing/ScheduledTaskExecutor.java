package app.tracing;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.AbstractExecutorService;
import java.util.concurrent.Delayed;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * Wrapper for a ScheduledExecutorService to guarantee we are using a single-threaded executor.
 */
public final class ScheduledTaskExecutor extends AbstractExecutorService {
  /**
   * Single shared instance; the constructor is private.
   */
  public static final ScheduledTaskExecutor INSTANCE = new ScheduledTaskExecutor();

  private final ScheduledExecutorService scheduler;

  private ScheduledTaskExecutor() {
    // Threads from this factory are daemons, so the scheduler never keeps the JVM alive.
    scheduler = Executors.newSingleThreadScheduledExecutor(NamedThreadFactory.SCHEDULER);
    try {
      Runtime.getRuntime().addShutdownHook(new ShutdownHook(scheduler));
    } catch (final IllegalStateException ex) {
      // The JVM is already shutting down.
    }
  }

  /**
   * Schedules a periodic task with a weak reference to it's target.
   *
   * <p>The scheduled task is executed at the fixed rate specified until the
   * target is no longer strongly referenced. After which the scheduled task is cancelled.
   *
   * @param consumer the consumer to call for each execution
   * @param target the target to be accepted by the consumer
   * @param delay the initial scheduling delay before the first call
   * @param period the fixed rate to schedule subsequent calls to the consumer
   * @param timeUnit the timeunit in which the initial delay and period are expressed
   * @param name the name passed to the placeholder future
   * @param <T> the type of the target
   * @return the scheduled future, or a placeholder future if scheduling failed
   */
  public <T> ScheduledFuture<?> scheduleWeak(
      TargetConsumer<T> consumer,
      T target,
      long delay,
      long period,
      TimeUnit timeUnit,
      String name) {
    if (!INSTANCE.isShutdown()) {
      try {

        // We create this with a null future to populate after the fact, so we can cancel executions
        // Set appropriately after scheduling the task below
        final WeakTaskRunner<T> body = new WeakTaskRunner<>(consumer, target);
        // If consumer.accept throws, the executor suppresses every later run of this task.
        final ScheduledFuture future =
            scheduler.scheduleAtFixedRate(
                body, delay, period, timeUnit);
        // A run that starts before this line sees a null future. If its target is already gone, it
        // cannot cancel itself until a later run.
        body.setFuture(future);
        return future;

      } catch (final RejectedExecutionException ignored) {
        // The executor is shutting down, proceed to return a placeholder future.
      }
    }
    // Returned after shutdown or rejection. It never runs anything and reports fixed values.
    return new CancelledFuture(name);
  }

  @Override
  public boolean awaitTermination(long timeout, TimeUnit unit)
      throws InterruptedException {
    return scheduler.awaitTermination(timeout, unit);
  }

  @Override
  public void execute(Runnable command) {
    scheduler.execute(command);
  }

  @Override
  public boolean isShutdown() {
    return scheduler.isShutdown();
  }

  @Override
  public boolean isTerminated() {
    return scheduler.isTerminated();
  }

  @Override
  public void shutdown() {
    scheduler.shutdown();
  }

  @Override
  public List<Runnable> shutdownNow() {
    return scheduler.shutdownNow();
  }

  private static class WeakTaskRunner<T> implements Runnable {

    /**
     * Volatile because it is written on the caller's thread and read on the scheduler thread.
     */
    private volatile ScheduledFuture<?> future = null;
    private final WeakReference<T> target;
    private final TargetConsumer<T> consumer;

    public WeakTaskRunner(final TargetConsumer<T> consumer, final T target) {
      // Weak, so the target can be collected while the task is still scheduled.
      this.target = new WeakReference<>(target);
      this.consumer = consumer;
    }

    @Override
    public void run() {
      // Read once into a local so the target cannot vanish between the null check and accept.
      final T t = target.get();
      if (t != null) {
        consumer.accept(t);
      } else if (future != null) {
        // No interrupt is needed, since this call comes from inside the running task itself.
        future.cancel(false);
      }
    }

    public void setFuture(final ScheduledFuture<?> future) {
      this.future = future;
    }
  }

  private static final class ShutdownHook extends Thread {

    private final ScheduledExecutorService scheduler;

    private ShutdownHook(ScheduledExecutorService scheduler) {
      super("dd-exec-shutdown-hook");
      this.scheduler = scheduler;
    }

    @Override
    public void run() {
      scheduler.shutdown();
      try {
        // Allows queued tasks up to 5 seconds to finish, then forces shutdownNow.
        if (!scheduler.awaitTermination(5, TimeUnit.SECONDS)) {
          scheduler.shutdownNow();
        }
      } catch (final InterruptedException ignored) {
        // An interrupt while waiting also forces an immediate shutdownNow.
        scheduler.shutdownNow();
      }
    }
  }

  public interface TargetConsumer<T> {
    void accept(T t);
  }

  /**
   * Every method returns a constant. For example, get never blocks and always yields null.
   */
  private static class CancelledFuture implements ScheduledFuture<Object> {
    private final String message;

    public CancelledFuture(final String message) {
      this.message = message;
    }

    @Override
    public long getDelay(TimeUnit timeUnit) {
      return 0;
    }

    @Override
    public int compareTo(Delayed delayed) {
      return 0;
    }

    @Override
    public boolean cancel(boolean b) {
      return false;
    }

    @Override
    public boolean isCancelled() {
      return false;
    }

    @Override
    public boolean isDone() {
      return false;
    }

    @Override
    public Object get() {
      return null;
    }

    /**
     * Will return immediately with null
     *
     * @param timeout the timeout parameter
     * @param unit the time unit parameter
     * @return always null
     */
    @Override
    public Object get(long timeout, TimeUnit unit) {
      return null;
    }
  }
}
