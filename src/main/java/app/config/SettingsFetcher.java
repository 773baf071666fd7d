/*
 * Declares one fetch operation that takes a map plus success, failure and continuation handlers.
 */
package app.config;

import java.util.Map;

import org.jetbrains.annotations.NotNull;

public interface SettingsFetcher {
    Object fetch(@NotNull Map map, @NotNull FetchSuccessHandler onSuccess, @NotNull FetchFailureHandler onFailure, @NotNull FetchContinuation continuation);
}
