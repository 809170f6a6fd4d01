package nl.raldarel.bics2.common.component;

import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableSet;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import nl.raldarel.bics2.common.web.ContextProviders;

/**
 * Resources required for RESTful services based on REST annotations.
 */
public final class RestResources {
  private final ContextProviders contextProviders;
  private final List<Object> services;
  private final Set<String> excludedPaths;

  /**
   * Create the RESTful configuration.
   * 
   * @param builder
   *          the builder
   */
  private RestResources(final Builder builder) {
    // A null passed to withContextProviders fails here, at build time, not in the setter.
    contextProviders = Objects.requireNonNull(builder.contextProviders);
    services = Objects.requireNonNull(builder.services);
    // The excluded paths are copied, so later changes to the builder's set do not show. A null set
    // throws NullPointerException.
    excludedPaths = ImmutableSet.copyOf(builder.excludedPaths);
    // build throws IllegalArgumentException unless at least one REST service was added.
    Preconditions.checkArgument(!services.isEmpty(), "need classes with REST annotation");
  }

  public ContextProviders getContextProviders() {
    return contextProviders;
  }

  public List<Object> getRestServices() {
    return services;
  }

  public Set<String> getExcludedPaths() {
    return excludedPaths;
  }

  /**
   * Builder for a RESTful configuration.
   */
  public static final class Builder {
    private ContextProviders contextProviders = new ContextProviders();
    private List<Object> services = new ArrayList<>();
    private Set<String> excludedPaths = new HashSet<>();

    /**
     * @param contextProviders
     *          the context providers to use.
     * @return the builder
     */
    public Builder withContextProviders(final ContextProviders contextProviders) {
      this.contextProviders = contextProviders;
      return this;
    }

    /**
     * @param service
     *          the RESTful service(s).
     * @return the builder
     */
    public Builder addRestServices(final Object... service) {
      // Each call appends to the services already added. List.of rejects a null array or null
      // element with NullPointerException.
      services.addAll(List.of(service));
      return this;
    }

    /**
     * @param excludedPaths
     *          the path names excluded from token checking.
     * @return the builder
     */
    public Builder withExcludedPaths(final Set<String> excludedPaths) {
      // This replaces the whole set and does not merge with an earlier one.
      this.excludedPaths = excludedPaths;
      return this;
    }

    /**
     * @return a new RESTful configuration.
     */
    public RestResources build() {
      return new RestResources(this);
    }
  }
}
