// Stand-in for Forge's EventBus.
package net.minecraftforge.fml.common.eventhandler;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

public class EventBus {
  private final List<Consumer<Event>> handlers = new CopyOnWriteArrayList<>();

  /** Subscribes each @SubscribeEvent method of the target. */
  public void register(Object target) {
    for (Method method : target.getClass().getMethods()) {
      if (!method.isAnnotationPresent(SubscribeEvent.class)) continue;
      Class<?> type = method.getParameterTypes()[0];
      handlers.add(
          event -> {
            if (!type.isInstance(event)) return;
            try {
              method.invoke(target, event);
            } catch (InvocationTargetException e) {
              throw new RuntimeException(e.getCause());
            } catch (IllegalAccessException e) {
              throw new IllegalStateException(e);
            }
          });
    }
  }

  /** Calls every handler whose parameter type the event is an instance of; true when cancelled. */
  public boolean post(Event event) {
    // Registration order only; Forge orders handlers by priority.
    handlers.forEach(handler -> handler.accept(event));
    return event.isCanceled();
  }
}
