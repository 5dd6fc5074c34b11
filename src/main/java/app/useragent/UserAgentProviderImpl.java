/*
 * Builds a user-agent string from ProductInfo entries. Products injected through the Firebase
 * component set are joined once into a fixed base string at construction. Each getUserAgent call
 * then appends whatever the process-wide UserAgentRegistry holds at that moment. Entries are
 * written as name/version and separated by single spaces.
 */
package app.useragent;

import java.util.Iterator;
import java.util.Set;

import com.google.firebase.components.Component;
import com.google.firebase.components.Dependency;

public class UserAgentProviderImpl implements UserAgentProvider {

    /**
     * Computed once in the constructor, so later changes to the injected set do not affect it.
     */
    public final String baseAgent;
    public final UserAgentRegistry registry;

    public UserAgentProviderImpl(
            Set<ProductInfo> products,
            UserAgentRegistry registry
    ) {
        this.baseAgent = joinProducts(products);
        this.registry = registry;
    }

    /**
     * Registers the provider with a dependency on every ProductInfo in the container, such as
     * those contributed through ComponentFactory, plus the registry singleton.
     */
    public static Component<UserAgentProvider> component() {
        return Component.builder(
                UserAgentProvider.class
        )
                .add(
                        Dependency.setOf(ProductInfo.class)
                )
                .factory(
                        c -> new UserAgentProviderImpl(
                                c.setOf(
                                        ProductInfo.class
                                ),
                                UserAgentRegistry.getInstance()
                        )
                )
                .build();
    }

    /**
     * For products {a/1, b/2} this yields "a/1 b/2", and an empty set yields an empty string. The
     * order follows the set's iterator, so it is whatever order the set produces.
     */
    public static String joinProducts(Set<ProductInfo> products) {
        StringBuilder stringBuilder = new StringBuilder();

        for (Iterator<ProductInfo> iterator = products.iterator(); iterator.hasNext();) {
            ProductInfo product = iterator.next();

            stringBuilder
                    .append(product.getName())
                    .append('/')
                    .append(product.getVersion());

            // The separator goes only between entries, so there is never a trailing space.
            if (iterator.hasNext()) {
                stringBuilder.append(' ');
            }
        }

        return stringBuilder.toString();
    }

    @Override
    public String getUserAgent() {
        // The registry is re-read on every call, so products registered after construction still
        // show up.
        var registered = registry.getProducts();

        // For base "a/1" and registered {c/3} the result is "a/1 c/3". With nothing registered the
        // base is returned unchanged, with no trailing space.
        return registered.isEmpty() ?
                baseAgent :
                baseAgent + ' ' + joinProducts(registered);
    }
}
