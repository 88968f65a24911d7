package com.huawei.netopen.mobile.sdk.service.diagnosis.dao;

import com.huawei.netopen.mobile.sdk.service.diagnosis.pojo.WiFiTestRoom;

import java.util.List;

/**
 * Local store for named test rooms. update and delete take the ID returned by insert.
 */
public interface RoomManagerDao {

    /**
     * 插入数据
     *
     * @param roomName 房间名称
     * @return 数据id
     */
    long insert(String roomName);

    /**
     * 更新数据
     *
     * @param roomId 房间id
     * @param roomName 房间名称
     */
    void update(long roomId, String roomName);

    /**
     * 删除数据
     *
     * @param roomId 房间id
     */
    void delete(long roomId);

    /**
     * 查询数据
     *
     * @return 列表
     */
    List<WiFiTestRoom> query();
}
