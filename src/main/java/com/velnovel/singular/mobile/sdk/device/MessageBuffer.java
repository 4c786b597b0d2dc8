/*
 * Reassembles fixed-length device messages from byte chunks of any size. append adds each chunk to
 * a growing byte array. parseHeader then checks for two marker bytes at the front and uses bytes 4
 * and 5 to choose a message type, storing its total length in capacity and a type code in status.
 * Once enough bytes have arrived, append returns exactly one message of that length, and consume
 * moves the remainder to the front. Bytes that come before a recognized header are dropped one at
 * a time by removeFirstByte, and each drop is counted in the static skipCount.
 */
package com.velnovel.singular.mobile.sdk.device;

import com.velnovel.singular.mobile.sdk.common.utils.SafeLog;
import com.velnovel.singular.mobile.sdk.device.MessageBuffer$NullPointerException;

import java.util.Arrays;

public class MessageBuffer {
  /**
   * Counts bytes dropped while scanning for a header. It is static, so every instance shares it;
   * the next "got a ..." log line prints it and then resets it to 0.
   */
  private static int skipCount = 0;
  private byte[] buffer = null;
  /**
   * Number of valid bytes at the front of buffer; the array itself may be longer.
   */
  private int length;
  /**
   * Total byte length expected for the current message: first the constructor argument, then
   * whatever length parseHeader chooses.
   */
  private int capacity;
  /**
   * Type code written by parseHeader; it is 0 until a header is parsed and 4096 when the bytes at
   * the front match no known header.
   */
  private int status;

  /**
   * The initial array size also serves as the expected message length until a header is
   * recognized.
   */
  public MessageBuffer(int capacity) {
    this.buffer = new byte[capacity];
    this.capacity = capacity;
  }

  private void setCapacity(int capacity) {
    try {
      this.capacity = capacity;
      return;
    } catch (MessageBuffer$NullPointerException ex) {
    }
  }

  /**
   * Returns the recognized type code or -1, but append ignores the return value and reads status
   * instead.
   */
  private int parseHeader() {
    // Below 3 bytes, status is left unchanged, so a 4096 left behind by earlier skipping stays in
    // place and append returns null.
    if (this.length < 3) {
      SafeLog.debug("MessageBuffer", "check header, too short for a header");
      return -1;
    }
    // The first two bytes must be 93 and 234; any other start falls through to the skipping step
    // at the end.
    if (
        ((this.buffer[0] & 0xFF) == 93) && ((this.buffer[1] & 0xFF) == 234)) {
      // The marker is present but the type bytes have not arrived yet. Status 4096 makes append
      // return null while the bytes stay buffered, and the next append parses them again.
      if (this.length <= 5) {
        setStatus(4096);
        return -1;
      }
      // In every branch, the Integer.parseInt("0") guards always resolve the same way because the
      // value is 0, so each branch reduces to fixed assignments. Here bytes 1 and 32 give capacity
      // 964 and status 8193.
      if (
          ((this.buffer[4] & 0xFF) == 1) &&
              ((this.buffer[5] & 0xFF) == 32)) {
        int tmp = 964;
        int i = 9;
        String str4 = "35";
        StringBuilder builder = null;
        if (Integer.parseInt("0") == 0) {
          setCapacity(964);
          str4 = "0";
          i = 7;
          tmp = 8193;
        }
        if (i != 0) {
          setStatus(tmp);
          i = 0;
          str4 = "0";
        }
        if (Integer.parseInt(str4) == 0) {
          builder = new StringBuilder();
          builder.append("got a measurement header:");
        }
        // skipCount is appended directly after the label text and then reset, so the next header's
        // log reports only the bytes skipped since this one.
        SafeLog.debug("MessageBuffer", builder.append(skipCount).toString());

        skipCount = 0;
        return 8193;
      }
      //2 Device status header
      if (
          ((this.buffer[4] & 0xFF) == 2) &&
              ((this.buffer[5] & 0xFF) == 32)) {
        // Bytes 2 and 32 give capacity 18 and status 8194.
        int i = 8;
        String str4 = "35";
        StringBuilder builder = null;
        if (Integer.parseInt("0") == 0) {
          setCapacity(18);
          str4 = "0";
          i = 8194;
        }
        if (i != 0) {
          setStatus(i);
          i = 0;
          str4 = "0";
        }
        if (Integer.parseInt(str4) == 0) {
          builder = new StringBuilder();
          builder.append("got a device status header");
        }
        SafeLog.debug("MessageBuffer", builder.append(skipCount).toString());

        skipCount = 0;
        return 8194;
      }
      // Device info header
      if (
          ((this.buffer[4] & 0xFF) == 1) &&
              ((this.buffer[5] & 0xFF) == '\020')) {
        // Bytes 1 and 16 ('\020' is 16) give capacity 448 and status 4097.
        boolean bool = Integer.parseInt("0") != 0;
        String str4 = "0";
        int tmp = 448;
        if (!bool) {
          setCapacity(448);
          bool = true;
          str4 = "35";
          tmp = 4097;
        }

        if (bool) {
          setStatus(tmp);
          bool = false;
          str4 = "0";
        }
        StringBuilder builder = null;
        if (Integer.parseInt(str4) == 0) {
          builder = new StringBuilder();
          builder.append("got a device info header");
        }

        SafeLog.debug("MessageBuffer", builder.append(skipCount).toString());

        skipCount = 0;
        return 4097;
      }
      // PairingStatusInfo
      if (
          ((this.buffer[4] & 0xFF) == 3) &&
              ((this.buffer[5] & 0xFF) == '\020')) {
        // Bytes 3 and 16 give capacity 16 and status 2; the byte pair 2, 0 below leads to the same
        // values.
        int i = Integer.parseInt("0") != 0 ? 1 : 0;
        String str4 = "0";
        int j = 6;
        if (i == 0) {
          setCapacity(16);
          str4 = "35";
          j = 12;
        }

        if (j != 0) {
          setStatus(2);
          i = 0;
          str4 = "0";
          j = 0;
        }
        StringBuilder builder = null;
        if (Integer.parseInt(str4) == 0) {
          builder = new StringBuilder();
          builder.append("got a pairing info header");
        }

        SafeLog.debug("MessageBuffer", builder.append(skipCount).toString());

        skipCount = 0;
        return 2;
      }

      // Pairing Status
      if (
          ((this.buffer[4] & 0xFF) == 2) &&
              ((this.buffer[5] & 0xFF) == 0)) {
        int i = Integer.parseInt("0") != 0 ? 1 : 0;
        String str4 = "0";
        int j = 6;
        if (i == 0) {
          setCapacity(16);
          str4 = "35";
          j = 12;
        }

        if (j != 0) {
          setStatus(2);
          i = 0;
          str4 = "0";
          j = 0;
        }
        StringBuilder builder = null;
        if (Integer.parseInt(str4) == 0) {
          builder = new StringBuilder();
          builder.append("got a pairing info header");
        }

        SafeLog.debug("MessageBuffer", builder.append(skipCount).toString());

        skipCount = 0;
        return 2;
      }
      // SendMeasurementsAuthChallenge
      if (
          ((this.buffer[4] & 0xFF) == 3) &&
              ((this.buffer[5] & 0xFF) == 32)) {
        // Bytes 3 and 32 give capacity 12 and status 8195.
        int i = Integer.parseInt("0") != 0 ? 1 : 0;
        String str4 = "0";
        int k = 12;
        if (i == 0) {
          setCapacity(12);
          str4 = "35";
          k = 8195;
        }
        if (k != 0) {
          setStatus(k);
          i = 0;
          str4 = "0";
        }
        StringBuilder builder = null;
        if (Integer.parseInt(str4) == 0) {
          builder = new StringBuilder();
          builder.append("got authentication chanllange header ");
        }
        SafeLog.debug("MessageBuffer", builder.append(skipCount).toString());

        skipCount = 0;
        return 8195;
      }
      // MeasurementCapabilitiesInfo
      if (
          ((this.buffer[4] & 0xFF) == 5) &&
              ((this.buffer[5] & 0xFF) == 16)) {
        // Bytes 5 and 16 give capacity 44 and status 4101.
        int k;
        String str4 = "0";
        int j = Integer.parseInt("0") != 0 ? 1 : 0;
        if (j == 0) {
          setCapacity(44);
          str4 = "35";
          j = 4101;
          k = 6;
        } else {
          k = 8;
          j = 256;
        }
        if (k != 0) {
          setStatus(j);
          str4 = "0";
          k = 0;
        }
        StringBuilder builder = null;
        if (Integer.parseInt(str4) == 0) {
          builder = new StringBuilder();
          builder.append("got a Measurement Capabilities info header");
        }
        SafeLog.debug("MessageBuffer", builder.append(skipCount).toString());

        skipCount = 0;
        return 4101;
      }
    }
    // No known header is at the front, so the code marks it unknown, drops one byte and retries.
    // The scan advances one byte per recursive call until a header lines up or fewer than 3 bytes
    // remain, so recursion depth equals the number of bytes skipped.
    if (Integer.parseInt("0") == 0) {
      setStatus(4096);
      removeFirstByte();
    }
    // The recursive result is discarded; append relies on the status that the recursion leaves
    // behind.
    parseHeader();
    return -1;
  }

  private void setStatus(int status) {
    try {
      this.status = status;
      return;
    } catch (MessageBuffer$NullPointerException ex) {
    }
  }

  /**
   * Shifts the valid bytes left by one into a new array of the same size. skipCount is incremented
   * even when length is 0 and nothing is removed.
   */
  private void removeFirstByte() {
    skipCount += 1;
    if (this.length == 0) {
      SafeLog.warn("MessageBuffer", "remove byte, index is 0");
      return;
    }
    byte[] shifted = null;
    String str1 = "0";
    int i;
    int j;
    if (Integer.parseInt("0") == 0) {
      shifted = new byte[this.buffer.length];
      str1 = "32";
      i = 1;
      j = 3;
    } else {
      i = 0;
      j = 10;
    }
    if (j != 0) {
      str1 = "0";
    }
    if (Integer.parseInt(str1) == 0) {
      // Copies buffer[1..length-1] to index 0; for example, length 5 moves 4 bytes.
      System.arraycopy(this.buffer, i, shifted, 0, this.length - 1);
    }
    this.buffer = shifted;
    if (Integer.parseInt(str1) != 0) {
      this.length = 1;
    }
    this.length -= 1;
  }

  /**
   * 从buffer中消费consumeLength长度的数据
   * @param consumeLength 需要消费的数据长度
   */
  private void consume(int consumeLength) {
    // Logs "reset:<length>/<consumeLength>", then copies the bytes after the consumed prefix into
    // a fresh array of the old size. consumeLength must not exceed length, otherwise arraycopy
    // receives a negative count. For example, length 30 with consume 18 moves 12 bytes to the
    // front and leaves length 12.
    String str2 = "0";
    StringBuilder builder = null;
    int i;
    if (Integer.parseInt("0") == 0) {
      builder = new StringBuilder();

      str2 = "9";
      i = 13;
    } else {
      i = 15;
    }

    if (i != 0) {
      builder.append("reset:");
      i = 0;
      str2 = "0";
    }
    if (Integer.parseInt(str2) == 0) {
      builder.append(this.length);
      i += 5;
      str2 = "9";
    }
    if (i != 0) {
      builder.append("/");
      i = 0;
      str2 = "0";
    }
    if (Integer.parseInt(str2) == 0) {
      builder.append(consumeLength);
      i += 5;
      str2 = "9";
    }
    byte[] oldBuffer = null;
    if (i != 0) {
      SafeLog.debug("MessageBuffer", builder.toString());

      oldBuffer = this.buffer;
      str2 = "0";
      i = 0;
    } else {
      i += 7;
    }
    byte[] newBuffer = null;
    if (Integer.parseInt(str2) == 0) {
      newBuffer = new byte[oldBuffer.length];
      i += 2;
    }
    if (i != 0) {
      System.arraycopy(this.buffer, consumeLength, newBuffer, 0, this.length - consumeLength);
      this.buffer = newBuffer;
    }
    this.length -= consumeLength;
  }

  public int getStatus() {
    return this.status;
  }

  /**
   * Synchronized so that concurrent chunks are not interleaved in buffer. Each call returns at
   * most one complete message or null; if a chunk completes two messages, the second stays
   * buffered until the next append.
   */
  public synchronized byte[] append(byte[] chunk) {
    StringBuilder builder = null;
    String str1 = "4";
    int i;
    if (Integer.parseInt("0") == 0) {
      builder = new StringBuilder();

      i = 14;
    } else {
      str1 = "0";
      i = 10;
    }
    if (i != 0) {
      builder.append("Buffer.append([");
      i = 0;
      str1 = "0";
    }
    if (Integer.parseInt(str1) == 0) {
      builder.append(chunk.length);
      i += 4;
      str1 = "4";
    }
    if (i != 0) {
      builder.append("])");
      i = 0;
      str1 = "0";
    }
    if (Integer.parseInt(str1) == 0) {
      SafeLog.debug("MessageBuffer", builder.toString());
      // The array grows only when the free tail is too small, and then to exactly length +
      // chunk.length: an array of 100 with length 90 and a chunk of 20 grows to 110.
      if (chunk.length > this.buffer.length - this.length) {
        this.buffer = Arrays.copyOf(this.buffer, this.length + chunk.length);
      }
      System.arraycopy(chunk, 0, this.buffer, this.length, chunk.length);
      i += 9;
    }
    int j = 1;
    if (i != 0) {
      j = this.length;
    }
    if (Integer.parseInt("0") == 0) {
      j += chunk.length;
    }
    if (i != 0) {
      this.length = j;
      // The header is re-parsed on every append, so a partly received message sets capacity again
      // from its header at index 0 before the length check.
      parseHeader();
    }
    // An unrecognized start returns null but keeps whatever bytes remain after skipping.
    if (getStatus() == 4096) {
      SafeLog.error("MessageBuffer", "unknown message");
      return null;
    }
    // Once at least capacity bytes are buffered, the first capacity bytes are copied out and
    // consumed. For example, capacity 18 with 25 bytes buffered returns 18 and leaves 7 for the
    // next header.
    if (this.length >= this.capacity) {
      byte[] message = null;
      if (Integer.parseInt("0") == 0) {
        message = new byte[this.capacity];
        System.arraycopy(this.buffer, 0, message, 0, this.capacity);
      }
      consume(this.capacity);
      return message;
    }
    return null;
  }
}
