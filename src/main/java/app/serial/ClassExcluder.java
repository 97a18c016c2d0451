/*
 * A Gson type adapter factory that drops whole classes from JSON. For an excluded type, writing
 * emits null and reading skips the value and yields null; every other type falls through to the
 * adapter Gson would otherwise pick. Exclusion is decided separately for each direction by the two
 * strategy lists, and anonymous or local non-enum classes are always dropped both ways.
 */
package app.serial;

import com.google.gson.ExclusionStrategy;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.Collections;
import java.util.List;

public final class ClassExcluder implements TypeAdapterFactory, Cloneable {
    /**
     * Both lists start empty, so this instance excludes only anonymous and local classes.
     */
    public static final ClassExcluder DEFAULT = new ClassExcluder();

    /**
     * Must not be null, since excludesClass iterates it directly; the default is an immutable
     * empty list, so replace the list rather than adding to it.
     */
    public List<ExclusionStrategy> serializeStrategies = Collections.emptyList();
    public List<ExclusionStrategy> deserializeStrategies = Collections.emptyList();

    @Override
    public Object clone() throws CloneNotSupportedException {
        try {
            // super.clone copies fields shallowly, so the clone shares the same two list objects;
            // because this class is Cloneable the exception cannot arise, hence the
            // AssertionError.
            return (ClassExcluder) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    public <T> TypeAdapter<T> create(final Gson gson, final TypeToken<T> type) {
        Class<? super T> rawType = type.getRawType();
        boolean anonymousOrLocal = isAnonymousOrLocal(rawType);

        final boolean skipSerialize = anonymousOrLocal || excludesClass(rawType, true);
        final boolean skipDeserialize = anonymousOrLocal || excludesClass(rawType, false);

        // Returning null tells Gson this factory does not handle the type, so the next factory is
        // asked.
        if (!skipSerialize && !skipDeserialize) return null;

        return new TypeAdapter<T>() {
            /** The delegate is created lazily, on first use. */
            public TypeAdapter<T> delegate;

            @Override public T read(JsonReader in) throws IOException {
                if (skipDeserialize) {
                    in.skipValue();
                    return null;
                }
                // getDelegateAdapter with this factory returns the next matching adapter after it,
                // the one Gson would have used had this factory declined; fetching it on first use
                // means a direction that is always skipped never builds one.
                TypeAdapter<T> delegate = this.delegate;
                if (delegate == null) {
                    delegate = gson.getDelegateAdapter(ClassExcluder.this, type);
                    this.delegate = delegate;
                }
                return delegate.read(in);
            }

            @Override public void write(JsonWriter out, T value) throws IOException {
                if (skipSerialize) {
                    out.nullValue();
                    return;
                }
                TypeAdapter<T> delegate = this.delegate;
                if (delegate == null) {
                    delegate = gson.getDelegateAdapter(ClassExcluder.this, type);
                    this.delegate = delegate;
                }
                delegate.write(out, value);
            }
        };
    }

    public final boolean excludesClass(Class<?> clazz, boolean serialize) {
        // Returns true at the first strategy that skips the class; an empty list means nothing is
        // excluded in that direction.
        for (ExclusionStrategy strategy : serialize ? serializeStrategies : deserializeStrategies) {
            if (strategy.shouldSkipClass(clazz)) {
                return true;
            }
        }
        return false;
    }

    // Anonymous and local classes are excluded; enums never are.
    public final boolean isAnonymousOrLocal(Class<?> clazz) {
        // Enum constants with their own bodies are anonymous subclasses of the enum, so without
        // the first test such a constant would be written as null.
        return !Enum.class.isAssignableFrom(clazz)
                && (clazz.isAnonymousClass() || clazz.isLocalClass());
    }
}
