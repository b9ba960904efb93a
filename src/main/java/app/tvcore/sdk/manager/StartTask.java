/*
 * Subclasses do their start-up work in run; TvCoreManager logs any exception it throws.
 */
package app.tvcore.sdk.manager;

/** One start-up task that TvCoreManager runs. */
public abstract class StartTask {

    public abstract void run() throws Exception;
}
