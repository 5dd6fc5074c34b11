package app.useragent;

import android.content.Context;

import q4.r;

public abstract class ComponentFactory {

    /**
     * The product is built eagerly here from the two strings, so its value is fixed.
     */
    public static q4.c_2 valueComponent(
            final String name,
            final String value
    ) {
        return q4.c_2.l(
                ProductInfo.of(
                        name,
                        value
                ),
                ProductInfo.class
        );
    }

    /**
     * Unlike valueComponent, the second value is computed only when the component is built, from
     * the Context it receives.
     */
    public static q4.c_2 contextComponent(
            final String name,
            final ContextResolver resolver
    ) {
        return q4.c_2.m(
                ProductInfo.class
        )
                .b(
                        r.k(
                                Context.class
                        )
                )
                .f(
                        c -> ProductInfo.of(
                                name,
                                resolver.resolve(
                                        (Context) c.a(
                                                Context.class
                                        )
                                )
                        )
                )
                .d();
    }

    /**
     * The returned string becomes the second argument to ProductInfo.of, after the fixed name.
     */
    public interface ContextResolver {

        String resolve(Object context);
    }
}
