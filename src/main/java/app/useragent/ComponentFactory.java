/*
 * Builds Firebase component registrations that each add one ProductInfo to the set-valued
 * ProductInfo collection. One form registers a fixed name and value. The other defers the value
 * until the component runtime supplies an Android Context, which the resolver turns into a string.
 * The collected set is what the user-agent provider later joins.
 */
package app.useragent;

import android.content.Context;

import com.google.firebase.components.Component;
import com.google.firebase.components.Dependency;

public abstract class ComponentFactory {

    public static Component<ProductInfo> valueComponent(
            final String name,
            final String value
    ) {
        // The name/value pair is fixed when this method is called and contributed to the set as a
        // ready-made instance.
        return Component.intoSet(
                ProductInfo.of(
                        name,
                        value
                ),
                ProductInfo.class
        );
    }

    public static Component<ProductInfo> contextComponent(
            final String name,
            final ContextResolver resolver
    ) {
        // Context is declared as a required dependency, so the runtime must provide it before the
        // factory runs, and the factory reads it through c.get.
        return Component.intoSetBuilder(
                ProductInfo.class
        )
                .add(
                        Dependency.required(
                                Context.class
                        )
                )
                .factory(
                        c -> ProductInfo.of(
                                name,
                                resolver.resolve(
                                        c.get(
                                                Context.class
                                        )
                                )
                        )
                )
                .build();
    }

    public interface ContextResolver {

        /**
         * Takes the Context supplied by the runtime, typed as Object, and returns the product's
         * value string.
         */
        String resolve(Object context);
    }
}
