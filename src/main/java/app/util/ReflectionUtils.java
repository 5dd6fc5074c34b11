/*
 * Reads a named field by reflection, looking in the object's class first and then in each
 * superclass.
 */
package app.util;

import java.lang.reflect.Field;

public abstract class ReflectionUtils {
    /**
     * Recurses up the superclasses until the class is null, then throws; the nearest declaration
     * wins when a subclass shadows a field.
     */
    public static Field findField(Class cl, String name) throws NoSuchFieldException {
        if (cl == null) {
            throw new NoSuchFieldException("Error field !");
        } else {
            try {
                return cl.getDeclaredField(name);
            } catch (NoSuchFieldException e) {
                return findField(cl.getSuperclass(), name);
            }
        }
    }

    public static Object getFieldValue(Object object, String fieldName) throws IllegalAccessException, NoSuchFieldException {
        Field f = findField(object.getClass(), fieldName);
        // Lets private and protected fields be read as well.
        f.setAccessible(true);
        return f.get(object);
    }
}
