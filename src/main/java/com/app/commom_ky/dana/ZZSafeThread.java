/*
 * Runnable base whose run calls the subclass's deal and prints any Exception's stack trace instead
 * of letting it propagate. The value field holds optional context.
 */
package com.app.commom_ky.dana;

/**
 * 运行线程，并进行统一的异常捕获。
 */

public abstract class ZZSafeThread implements Runnable {
  /**
   * 用于保存一些上下文对象（方便在多线程编程的时候捕获一些运行信息）
   */
  public Object value;

  public ZZSafeThread() {
  }

  public ZZSafeThread(Object value) {
    this.value = value;
  }

  /**
   * 执行的业务逻辑函数
   */
  public abstract void deal();

  @Override
  public void run() {
    try {
      deal();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
