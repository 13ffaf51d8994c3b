/*
 * Six-digit string result codes for save, read and upload operations. Values repeat across and
 * within groups: READ_OK and UPLOAD_OK are both "000000"; SAVING, READ_SAVING and UPLOAD_SAVING
 * are all "000001"; OK and HAS_EXISIT_FREE are both "000010". A received code alone therefore does
 * not say which constant is meant, and it has to be checked against the group for the operation in
 * progress.
 */
package cn.telvebex.gamehall.model;

public class CloudGameReturnCode {
    //代表muji返回的错误码
    public final static String SAVING = "000001";
    //得到保存结果
    public final static String OK = "000010";
    //保存不存在
    public final static String NO_EXISIT = "000002";
    //文档大小不正确
    public final static String FILE_SIZE_INCORRECT = "000005";
    //文档MD5加密失败
    public final static String MD5_ERROR = "000006";
    //文档名不正确
    public final static String NAME_INCORRECT = "000007";
    //正在读取存档
    public final static String READING = "000009";
    //已经有免费存档
    public final static String HAS_EXISIT_FREE = "000010";
    //已经保存中
    public final static String DOING_SAVE = "000011";

    //找不到muji网关
    public final static String MUJI_NO_EXIST = "040032";

    //读取时的返回码
    public final static String READ_SAVING = "000001";//读取时有位云游戏保存过记录
    /**
     * Codes are compared as strings, so the leading zeros are significant and "000000" does not
     * equal "0".
     */
    public final static String READ_OK = "000000";//读取成功
    public final static String READ_NO_EXIST = "000002";//读取时不存在记录
    public final static String READ_ERROR = "000003";//其他原因读取失败
    public final static String READ_EMPTY = "000004";//读取的记录为空
    public final static String READ_DOC_SIZE_ERROR = "000005";//返回文档大小有问题
    public final static String READ_NAME_ERROR = "000007";//返回文档名不一致
    public final static String READ_OPERATING = "000011";//有其他云游戏正在操作


    //上传时的返回码
    public final static String UPLOAD_SAVING = "000001";//上传时有位云游戏保存过记录
    public final static String UPLOAD_OK = "000000";//上传成功
    public final static String UPLOAD_NO_EXIST = "000002";//上传时不存在记录
    public final static String UPLOAD_ERROR = "000003";//其他原因上传失败
    public final static String UPLOAD_EMPTY = "000004";//上传的记录为空
    public final static String UPLOAD_DOC_SIZE_ERROR = "000005";//上传文档大小有问题
    public final static String UPLOAD_MD5_ERROR = "000006";//上传文档的MD5加密文档有误
    /**
     * Shares "000003" with READ_ERROR and UPLOAD_ERROR.
     */
    public final static String REQUEST_ERROR = "000003";//请求参数有误

    /**
     * READ_SYSTEM_ERROR and SYSTEM_ERROR hold the same value.
     */
    public final static String READ_SYSTEM_ERROR = "019900";//读存档系统繁忙
    public final static String SYSTEM_ERROR = "019900";//存档系统繁忙
}
