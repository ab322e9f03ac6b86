/*
 * Fills objects with random numbers by reflection. randomise() walks the object's declared fields
 * and then its public fields, so a public field declared on the class itself is processed twice.
 * Numeric fields marked @AutoRandomize take a value from applyOperation(), which draws a random
 * amount between from and to and then adds, subtracts, multiplies or replaces the current value.
 * Maps, collections and other non-static objects that are not String or BigDecimal are processed
 * recursively, and arrays are left unchanged. The same instance is returned, changed in place.
 */
package com.valrevan.service.api.mock.randomise;

import Xx.a_2;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.math.BigDecimal;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.Random;

@SuppressWarnings("WeakerAccess")
public class AutoValueRandomiser {
    private static final String TAG = "AutoValueRandomiser";
    private static final boolean SHOW_LOG = false;

    private final Random mRandom;

    public AutoValueRandomiser() {
        mRandom = new Random();
    }

    /**
     * data must be non-null; getClass() on null throws NullPointerException, which the catch below
     * handles, and null is returned.
     */
    public <T> T randomise(final T data) {
        try {
            final Class<?> aClass = data.getClass();
            final Field[] declaredFields = aClass.getDeclaredFields();
            randomiseFields(data, mRandom, aClass, declaredFields);

            final Field[] fields = aClass.getFields();
            randomiseFields(data, mRandom, aClass, fields);

        } catch (Exception ex) {
            a_2.f(getClass().getSimpleName()).f(ex, ex.getMessage());
        }

        return data;
    }

    private <T> void randomiseFields(T data, Random random, Class<?> aClass, Field[] fields) {
        for (Field field : fields) {

            // Without this, private fields would throw IllegalAccessException on get and set.
            field.setAccessible(true);
            Number result = null;

            if (field.isAnnotationPresent(AutoRandomize.class)) {
                AutoRandomize annotation = field.getAnnotation(AutoRandomize.class);
                float from = annotation.from();
                float to = annotation.to();
                int operationId = annotation.operation();

                // Type matching is exact: boxed Double, Float or Integer fields fall through with
                // result left null, while both Long and long are handled.
                if (field.getType().equals(double.class)) {
                    double original = getDouble(data, field);
                    result = applyOperation(random, from, to, operationId, original);

                } else if (field.getType().equals(float.class)) {
                    float original = getFloat(data, field);
                    result = applyOperation(random, from, to, operationId, original).floatValue();

                } else if (field.getType().equals(int.class)) {
                    int original = getInt(data, field);
                    // Example: original 10, from 1, to 3, operation 1 and nextDouble() 0.5 give
                    // diff 2.0 and a result of 12.0, stored as 12; intValue() truncates, so 12.9
                    // would also store 12.
                    result = applyOperation(random, from, to, operationId, original).intValue();

                } else if (field.getType().equals(Long.class) || field.getType().equals(long.class)) {
                    double original = getLong(data, field);
                    result = applyOperation(random, from, to, operationId, original).longValue();

                } else if (field.getType().equals(BigDecimal.class)) {
                    BigDecimal original = getBigDecimal(data, field);
                    // The BigDecimal is rebuilt from a double, so it holds the exact binary value
                    // of that double rather than a rounded decimal; a null field starts from ZERO.
                    result = new BigDecimal(applyOperation(random, from, to, operationId, original.doubleValue()));
                }

                // apply value to the field
                if (result != null)
                    try {
                        // Only reached when result is non-null, so annotated fields of unmatched
                        // types keep their value.
                        field.set(data, result);
                    } catch (IllegalAccessException ex) {
                        ex.printStackTrace();
                    }

            } else if (Map.class.isAssignableFrom(field.getType())) {

                try {
                    // Only map values are changed, each in place, and the keys stay untouched;
                    // setting the same map back afterwards leaves the field's reference unchanged.
                    if (field.get(data) != null) {
                        // if its a map we need to iterate over each value
                        Map map = (Map) field.get(data);
                        Iterator iterator = map.keySet().iterator();

                        while (iterator.hasNext()) {
                            Object o = iterator.next();
                            Object mapItemValue = map.get(o);

                            if (mapItemValue != null) {
                                // The return value is ignored because randomise() changes the
                                // value object itself.
                                randomise(mapItemValue);
                            }
                        }

                        // reassign newly managed item into the original place
                        field.set(data, map);
                    }
                } catch (IllegalAccessException ex) {
                    ex.printStackTrace();
                }

            } else if (field.getType().isArray()) {
                // arrays are left unchanged
            } else if (Collection.class.isAssignableFrom(field.getType())) {

                try {
                    if (field.get(data) != null) {
                        // Each non-null element is changed in place, and the collection's size and
                        // order stay the same.
                        Collection<?> collection = (Collection<?>) field.get(data);
                        for (Object item: collection) {
                            if (item != null) {
                                randomise(item);
                            }
                        }

                        // reassign newly managed item into the original place
                        field.set(data, collection);
                    }
                } catch (IllegalAccessException ex) {
                    ex.printStackTrace();
                }

            } else if (!field.getType().isPrimitive()
                    && !Modifier.isStatic(field.getModifiers())
                    && !field.getType().equals(BigDecimal.class)
                    && !field.getType().equals(String.class)) {

                // Static fields are excluded here, so values shared by all instances are left
                // unchanged.
                try {
                    Object subField = field.get(data);
                    if (subField != null) {
                        field.set(data, randomise(subField));
                    }

                } catch (IllegalAccessException ex) {
                    ex.printStackTrace();
                }
            }
        }
    }

    /**
     * Draws diff uniformly between from and to, then applies operation 0 to replace, 1 to add, 2
     * to subtract or 3 to multiply; any other id gives 0. Example: from 2, to 4 and nextDouble()
     * 0.25 give diff 2.5, so operation 3 on 10 returns 25.0.
     */
    private Double applyOperation(Random random, float from, float to, int operationId, double original) {
        // random value between from and to
        double diff = (from + (to - from) * random.nextDouble());

        switch (operationId) {
            case 1:
                original += diff;
                break;
            case 2:
                original -= diff;
                break;
            case 3:
                original *= diff;
                break;
            case 0:
                original = diff;
                break;
            default:
                original = 0;
        }
        return original;

    }

    /**
     * Unboxes the field value; a null value gives 0, and access failure also gives 0 instead of
     * stopping the pass.
     */
    private <T> double getDouble(T data, Field field) {
        try {
            return (field.get(data) != null) ? (double) field.get(data) : 0;
        } catch (IllegalAccessException e) {
            return 0;
        }
    }

    private <T> float getFloat(T object, Field field) {
        try {
            return (field.get(object) != null) ? (float) field.get(object) : 0;
        } catch (IllegalAccessException e) {
            return 0;
        }
    }

    private <T> int getInt(T data, Field field) {
        try {
            return (field.get(data) != null) ? (int) field.get(data) : 0;
        } catch (IllegalAccessException e) {
            return 0;
        }
    }

    /**
     * A null field starts from ZERO, so the chosen operation still has a base value.
     */
    private <T> BigDecimal getBigDecimal(T object, Field field) {
        try {
            return (field.get(object) != null) ? (BigDecimal) field.get(object) : BigDecimal.ZERO;
        } catch (IllegalAccessException e) {
            return BigDecimal.ZERO;
        }
    }

    /**
     * Also serves boxed Long fields, where null gives 0; the long is widened to double, so values
     * above 2^53 lose precision before the operation runs.
     */
    private <T> double getLong(T data, Field field) {
        try {
            return (field.get(data) != null) ? (long) field.get(data) : 0;
        } catch (IllegalAccessException e) {
            return 0;
        }
    }


}
