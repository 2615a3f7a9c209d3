/*
 * Contract for objects that write and read their own state through Java object streams.
 */
package core.io;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public interface CoreSerializable {

	public void serialize(ObjectOutputStream out) throws IOException;
	public void deserialize(ObjectInputStream in) throws IOException;
	
}
