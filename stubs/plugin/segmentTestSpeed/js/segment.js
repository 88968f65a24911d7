// Stand-in plug-in script (stubs/plugin/segmentTestSpeed): calls the app's bridge as a plug-in does.
// AppJSBridge (plug-in engine web view): AppJSBridge.method(args..., frameName, successFunctionName, errorFunctionName);
// the app calls the named function back with the answer.
var taskId;
var MAC = (/[?&]ontMac=([^&]*)/.exec(location.search) || [])[1];
// The gateway's line to the Internet both ways, and the download of the APs' line.
var SETTING = {segmentTestSpeedSettingList: [{Index: '1', TestRange: 'GATEWAY_SERVER', DownLoadSwitch: 'TRUE',
    UpLoadSwitch: 'TRUE', Duration: 1}, {Index: '2', TestRange: 'AP_SERVER', DownLoadSwitch: 'TRUE', Duration: 1}]};
function failed(error) {
    document.getElementById('state').textContent = 'Failed: ' + error.errCode;
}
function started(result) {
    taskId = result.taskId;
    document.getElementById('state').textContent = 'Testing';
    setTimeout(poll, 1000);
}
function poll() {
    AppJSBridge.segmentGetTestResult(JSON.stringify({taskId: taskId}), '', 'showResult', 'failed');
}
function showResult(segments) {
    var segment = segments[0];
    if (segment.downloadStatus === 'TESTING' || segment.uploadStatus === 'TESTING') {
        setTimeout(poll, 1000);
        return;
    }
    document.getElementById('download').textContent = segment.downloadSpeed;
    document.getElementById('upload').textContent = segment.uploadSpeed;
    document.getElementById('state').textContent = segment.downloadStatus;
    var record = {mac: MAC, recordInfo: {testType: '0', subRecordList: [{range: 'GATEWAY_SERVER',
        downloadAverageSpeed: segment.downloadSpeed, uploadAverageSpeed: segment.uploadSpeed}]}};
    AppJSBridge.segmentSaveTestRecord(JSON.stringify(record), '', 'showHistory', 'failed');
}
function showHistory() {
    var now = Date.now();
    AppJSBridge.segmentGetTestHistoryRecord(JSON.stringify({mac: MAC, startDate: String(now - 90 * 86400000),
        endDate: String(now), limitCount: '20', offset: '0'}), '', 'showRecords', 'failed');
}
function showRecords(result) {
    document.getElementById('records').textContent = result.recordList.length;
}
function start() {
    AppJSBridge.segmentStartTest(JSON.stringify(SETTING), '', 'started', 'failed');
}
function stop() {
    AppJSBridge.segmentStopTest(JSON.stringify({taskId: taskId, indexList: ['1']}), '', 'showStopped', 'failed');
}
function showStopped() {
    document.getElementById('state').textContent = 'Stopped';
}
