/*
 * Thread factory that gives every thread it creates one fixed name; three shared instances cover
 * processor, writer and scheduler use.
 */
package app.tracing;

import java.util.concurrent.ThreadFactory;

/** Thread factory which creates threads with a meaningful name denoting their functional purpose. */
public final class NamedThreadFactory implements ThreadFactory {
  public static final NamedThreadFactory PROCESSOR = new NamedThreadFactory("dd-trace-processor");
  public static final NamedThreadFactory WRITER = new NamedThreadFactory("dd-trace-writer");
  public static final NamedThreadFactory SCHEDULER = new NamedThreadFactory("dd-task-scheduler");

  private final String threadName;

  public NamedThreadFactory(final String threadName) {
    this.threadName = threadName;
  }

  @Override
  public Thread newThread(Runnable task) {
    final Thread thread = new Thread(task, threadName);
    // As daemons, these threads do not keep the JVM alive at exit.
    thread.setDaemon(true);
    // With a null context class loader, the thread holds no reference to its creator's loader.
    thread.setContextClassLoader(null);
    return thread;
  }
}
