package netcard.qmrz.com.netcard.db;

/**
 * Has no members.
 */
public class DbModule {

}
