package helpers;

import com.stack.ball.treading.jump.Node.CustomTabService1;
import com.stack.ball.treading.jump.Node.SplashController;

/**
 * The keep-alive task: each run posts itself again on the service's main handler after
 * SplashController.timeoutMillis, until the service removes it.
 */
public final class PeriodicTask implements Runnable {
    private final CustomTabService1 service;

    /** The 3 is the only case there is: the keep-alive task. */
    public PeriodicTask(int kind, CustomTabService1 service) {
        this.service = service;
    }

    @Override
    public void run() {
        service.mainHandler.postDelayed(this, SplashController.timeoutMillis);
    }
}
