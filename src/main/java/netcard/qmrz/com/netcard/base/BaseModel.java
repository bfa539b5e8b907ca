package netcard.qmrz.com.netcard.base;

/**
 *
 *Model的基类
 */
public interface BaseModel {
}
