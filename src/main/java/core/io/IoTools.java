package core.io;

import core.error.CoreCausedException;
import core.error.CoreException;
import core.error.ErrorCode;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.io.Writer;

public class IoTools {

	/**
	 * Largest chunk length that fits in the single length byte written before each chunk.
	 */
	private static final int MAX_CHUNK_LENGTH=255;//(2^8)-1
	
	private static final int BUFFER_SIZE_8192=8192;
	private static final int BUFFER_SIZE_1024=1024;
	
	/**
	 * Reads until end of stream and returns everything read. The stream is not closed, and an
	 * IOException becomes an IO_ERROR.
	 */
	public static byte[] inputStreamToByteArray(InputStream input){
		try{
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			byte[] tmp = new byte[BUFFER_SIZE_1024];
			int l;
			while( (l = input.read(tmp)) != -1) {
				baos.write(tmp, 0, l);
			}		
			baos.close();
			return baos.toByteArray();
		}catch (CoreException ce){
			throw ce;
		}catch (IOException e){
			throw new CoreCausedException(ErrorCode.IO_ERROR, e);
		}
	}
	
	/**
	 * Returns null when bytesToRead is zero or negative. Otherwise the array is sized to exactly
	 * bytesToRead and filled in 1024-byte steps; a stream that ends first raises IO_ERROR.
	 */
	public static byte[] inputStreamToByteArray(InputStream input, int bytesToRead){
		byte[] data = null;
		if (bytesToRead > 0){
			try{
				data = new byte[bytesToRead];
				int offset = 0;
				boolean stop = false;
				while (stop == false){
					if (bytesToRead >= BUFFER_SIZE_1024){
						if (input.readNBytes(data, offset, BUFFER_SIZE_1024) < BUFFER_SIZE_1024)
							throw new CoreException(ErrorCode.IO_ERROR, "Stream EOF");
						bytesToRead -= BUFFER_SIZE_1024;
						offset += BUFFER_SIZE_1024;
					}else{
						if (input.readNBytes(data, offset, bytesToRead) < bytesToRead)
							throw new CoreException(ErrorCode.IO_ERROR, "Stream EOF");
						stop = true;
					}
				}
			}catch (CoreException ce){
				throw ce;
			}catch (IOException e){
				throw new CoreCausedException(ErrorCode.IO_ERROR, e);
			}
		}
		return data;
	}
	
	/**
	 * Copia el contenido de input en output, hasta length bytes. No cierra los streams.
	 * @param input
	 * @param output
	 * @param length
	 * @throws CoreCausedException
	 */
	public static void copyStream(InputStream input, OutputStream output, int length){
		try{
			int blockLength;
			int readed;
			int result = 0;
			byte[] tmp = new byte[BUFFER_SIZE_1024];
			// Only end of stream ends the copy before length bytes are copied.
			do{
				if (result >= length) return;
				blockLength = Math.min(tmp.length, length-result);
				readed = input.read(tmp, 0, blockLength);
				if (readed < 0) return;
				output.write(tmp, 0, readed);
				result += readed;
			}while(result < length);
		}catch (CoreException ce){
			throw ce;
		}catch (IOException ioe) {
			throw new CoreCausedException(ErrorCode.IO_ERROR, ioe);
		}
	}
	
	/**
	 * Copies to end of stream with an 8192-byte buffer and leaves both streams open.
	 */
	public static void copyStream(InputStream input, OutputStream output){
		copyStreamWithBuffer(input, output, BUFFER_SIZE_8192);
	}
	
	public static void copyStreamWithBuffer(InputStream input, OutputStream output, int buffersize){
		try{
			byte[] tmp = new byte[buffersize];
			int l;
			while ((l = input.read(tmp)) != -1) {
				output.write(tmp, 0, l);
			}
		}catch (CoreException ce){
			throw ce;
		}catch (IOException ioe) {
			throw new CoreCausedException(ErrorCode.IO_ERROR, ioe);
		}
	}
	
	public static void copyReader(Reader reader, Writer writer){
		try{
			int data=-1;
			while ((data = reader.read()) != -1) {
				writer.write(data);
			}
		}catch (CoreException ce){
			throw ce;
		}catch(IOException e){
			throw new CoreCausedException(ErrorCode.IO_ERROR, e);
		}
	}

	public static void copyString(String content, Writer writer){
		try{
			writer.write(content);
		}catch (CoreException ce){
			throw ce;
		}catch(IOException e){
			throw new CoreCausedException(ErrorCode.IO_ERROR, e);
		}
	}

	/**
	 * Each chunk is one length byte (0-255) followed by that many bytes. Example: 600 bytes become
	 * chunks of 255, 255 and 90.
	 */
	public static void writeChunkedBlockToStream(byte[] data, OutputStream os){
		int len = data.length;
		int pos = 0;
		int chunklen;
		try {
			while (pos < len){
				chunklen = Math.min(len - pos, MAX_CHUNK_LENGTH);
				os.write(chunklen);
				os.write(data, pos, chunklen);
				pos+=chunklen;
			}
			// Bloque vacio como final cuando el ultimo bloque va lleno
			if (len % MAX_CHUNK_LENGTH == 0){
				os.write(0);
			}
		}catch (CoreException ce){
			throw ce;
		}catch (IOException ioe){
			throw new CoreCausedException(ErrorCode.IO_ERROR, ioe);
		}
	}
	
	/**
	 * Reads chunks until one shorter than 255 bytes. A stream that ends before a length byte, or
	 * before the body its length byte announces, raises IO_ERROR.
	 */
	public static byte[] readChunkedBlockFromStream(InputStream is){
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		byte[] buffer = new byte[MAX_CHUNK_LENGTH];
		int chunklen;
		try {
			do{
				chunklen = is.read();
				if (chunklen >= 0 && chunklen==is.readNBytes(buffer, 0, chunklen)){
					baos.write(buffer, 0, chunklen);
				}else{
					throw new CoreException(ErrorCode.IO_ERROR, "Stream EOF");
				}
			}while(chunklen==MAX_CHUNK_LENGTH);
			baos.close();
			return baos.toByteArray();
		}catch (CoreException ce){
			throw ce;
		}catch (IOException ioe){
			throw new CoreCausedException(ErrorCode.IO_ERROR, ioe);
		}
	}
	
}
