package app.lifecycle;

/**
 * 生命周期状态
 */
public enum LifecycleState {
    /** 创建 */
    CREATE,
    /** 启动 */
    START,
    /** 恢复 */
    RESUME,
    /** 暂停 */
    PAUSE,
    /** 停止 */
    STOP,
    /** 销毁 */
    DESTROY
}
