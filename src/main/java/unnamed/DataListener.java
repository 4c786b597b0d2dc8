package unnamed;

public interface DataListener {
  /**
   * Called with each chunk of received bytes, in arrival order.
   */
  void onData(byte[] bytes);
}
