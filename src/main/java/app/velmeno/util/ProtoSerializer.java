/*
 * Static helpers with two separate paths. parseMessage decodes protobuf bytes for a message class
 * whose parser is found through reflection. toByteString and fromByteString move arbitrary objects
 * through standard Java serialization wrapped in a ByteString. Parse and stream failures are
 * printed and returned as null.
 */
package app.velmeno.util;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLite;
import com.google.protobuf.Parser;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class ProtoSerializer {

	public static <T extends MessageLite> T parseMessage(Class<T> messageClass, byte[] data) {
		Parser<T> parser;
		try {
			// getDeclaredMethod finds only a parser() declared on the class itself. A missing or
			// inaccessible one falls back to the static PARSER field, while an exception thrown
			// inside parser() is rethrown wrapped in a RuntimeException.
			Method method = messageClass.getDeclaredMethod("parser");
			parser = (Parser<T>) method.invoke(null);
		} catch (InvocationTargetException e) {
			throw new RuntimeException(e.getCause());
		} catch (NoSuchMethodException | IllegalAccessException e) {
			// fall back to the static PARSER field
			parser = (Parser<T>) findParser(messageClass);
		}
		// Null only if parser() or the PARSER field itself held null.
		if (parser == null) {
			return null;
		}
		try {
			return parser.parseFrom(data);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public static ByteString toByteString(Object object) {
		if (object == null) {
			return null;
		}
		// serialize returns null when writing fails, for example when the object is not
		// Serializable, and that null passes through.
		byte[] bytes = serialize(object);
		return bytes == null ? null : ByteString.copyFrom(bytes);
	}

	@SuppressWarnings("rawtypes")
	private static Parser<MessageLite> findParser(Class cls) {
		if (cls == null) {
			return null;
		}
		try {
			Field field = cls.getDeclaredField("PARSER");
			return (Parser<MessageLite>) field.get(null);
		} catch (NoSuchFieldException | IllegalAccessException e) {
			// Neither lookup worked, so the class cannot be parsed here; this escapes parseMessage
			// as an unchecked exception.
			throw new IllegalArgumentException(
					"Found a protobuf message but " + cls.getName() + " had no parser() method or PARSER field.");
		}
	}

	public static <T> T fromByteString(ByteString byteString) {
		if (byteString == null) {
			return null;
		}
		try {
			return deserialize(byteString.toByteArray());
		} catch (ClassCastException e) {
			return null;
		}
	}

	private static <T> byte[] serialize(T object) {
		ByteArrayOutputStream baos = null;
		ObjectOutputStream oos = null;
		try {
			baos = new ByteArrayOutputStream();
			oos = new ObjectOutputStream(baos);
			oos.writeObject(object);
			// Flush pushes the stream's buffered data into baos before its bytes are copied out.
			oos.flush();
			return baos.toByteArray();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			closeQuietly(oos);
			closeQuietly(baos);
		}
		return null;
	}

	@SuppressWarnings("unchecked")
	private static <T> T deserialize(byte[] bytes) {
		ByteArrayInputStream bais = null;
		ObjectInputStream ois = null;
		try {
			bais = new ByteArrayInputStream(bytes);
			ois = new ObjectInputStream(bais);
			return (T) ois.readObject();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} finally {
			closeQuietly(ois);
			closeQuietly(bais);
		}
		return null;
	}

	private static void closeQuietly(Closeable closeable) {
		if (closeable == null) {
			return;
		}
		try {
			closeable.close();
		} catch (IOException e) {
			// do nothing
		}
	}
}
