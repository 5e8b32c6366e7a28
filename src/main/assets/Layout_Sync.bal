# Layout for ActivityWrapper.LoadLayout: name WrapperType parent left top width height [hidden] [color=AARRGGBB]; sizes in dip or N%x / N%y
pnHG PanelWrapper - 0 0 100%x 100%y color=FF4F5B97
chkS1 CompoundButtonWrapper$CheckBoxWrapper pnHG 0 0 240 30 hidden
chkS2 CompoundButtonWrapper$CheckBoxWrapper pnHG 0 0 240 30 hidden
chkS3 CompoundButtonWrapper$CheckBoxWrapper pnHG 0 0 240 30 hidden
chkS4 CompoundButtonWrapper$CheckBoxWrapper pnHG 0 0 240 30 hidden
chkS5 CompoundButtonWrapper$CheckBoxWrapper pnHG 0 0 240 30 hidden
chkS6 CompoundButtonWrapper$CheckBoxWrapper pnHG 0 0 240 30 hidden
chkS7 CompoundButtonWrapper$CheckBoxWrapper pnHG 0 0 240 30 hidden
lblProgress LabelWrapper pnHG 6 0 95%x 30
ProgressBar ProgressBarWrapper pnHG 0 132 240 14 hidden
